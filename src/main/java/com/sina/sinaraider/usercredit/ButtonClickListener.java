/*
 * Click handler that closes its owning one-button popup each time the bound view is clicked.
 */
package com.sina.sinaraider.usercredit;

import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	final OneButtonPopup owner;

	ButtonClickListener(OneButtonPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
