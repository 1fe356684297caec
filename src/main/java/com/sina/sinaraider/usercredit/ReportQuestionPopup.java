/*
 * ReportQuestionWindowAttacher variant whose only change is setting target to 1 after
 * construction.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;

public class ReportQuestionPopup extends ReportQuestionWindowAttacher{

	public ReportQuestionPopup(Activity activity) {
		super(activity);
		this.target = 1;
	}

}
