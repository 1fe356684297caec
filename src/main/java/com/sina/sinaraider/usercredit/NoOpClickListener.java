/*
 * Click handler whose onClick does nothing, so clicks on the view it is set on have no effect.
 */
package com.sina.sinaraider.usercredit;

import android.view.View;

class NoOpClickListener implements View.OnClickListener{

	final ReportQuestionWindowAttacher attacher;

	NoOpClickListener(
			ReportQuestionWindowAttacher attacher){
		this.attacher = attacher;
	}

	@Override
	public void onClick(View view) {
		
	}

}
