/*
 * Dismisses the banned-user pop-up when its confirm button is tapped.
 */
package com.sina.sinaraider.usercredit;

import android.view.View;
import android.view.View.OnClickListener;

class BannedPopupClickListener implements OnClickListener {

	final BannedPopupWindow popup;
	
	BannedPopupClickListener(BannedPopupWindow window) {
		popup = window;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}

}
