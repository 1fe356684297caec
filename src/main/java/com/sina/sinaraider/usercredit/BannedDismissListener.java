/*
 * Click handler that dismisses the BannedPopup it was built with; that popup wires it to its
 * confirm button.
 */
package com.sina.sinaraider.usercredit;

import android.view.View;

class BannedDismissListener implements View.OnClickListener{

	final BannedPopup popup;

	BannedDismissListener(
			BannedPopup popup){
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		popup.dismiss();
	}

}
