/*
 * Dismisses the DialogInterface that delivered the click; nothing else happens on cancel.
 */
package com.sina.sinaraider.sharesdk;

import android.content.DialogInterface;

/**
 * The cancel button of the token-expired dialog: closes it without authorizing again.
 */
class ExpiresCancelClickListener implements DialogInterface.OnClickListener {

	final ExpiresConfirmDialog dialog;

	ExpiresCancelClickListener(ExpiresConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
