/*
 * Click handler that dismisses the ReportQuestionWindowAttacher it was built with, whatever view
 * was clicked.
 */
package com.sina.sinaraider.usercredit;

import android.view.View;

class ReportQuestionDismissListener implements View.OnClickListener{

	final ReportQuestionWindowAttacher popup;

	ReportQuestionDismissListener(
			ReportQuestionWindowAttacher popup){
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		popup.dismiss();
	}

}
