/*
 * Forwards a tap on the popup's confirm button to the popup's optional confirm listener, then
 * dismisses the popup.
 */
package com.sina.sinaraider.custom.dialog;

import android.view.View;

class ConfirmClickListener implements android.view.View.OnClickListener {
	final OneButtonPopup popup;

	ConfirmClickListener(OneButtonPopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public void onClick(View view) {
		if (this.popup.confirmListener != null) {
			this.popup.confirmListener.onClick(view);
		}
		
		// Dismissal happens whether or not a listener was set, and only after the listener has
		// run.
		this.popup.dismiss();
	}
}
