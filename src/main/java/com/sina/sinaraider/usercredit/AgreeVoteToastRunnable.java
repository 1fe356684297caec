/*
 * Shows a failed agree vote's message on the UI thread: a dialog for the banned result code, and a
 * short toast for every other code.
 */
package com.sina.sinaraider.usercredit;

import android.widget.Toast;

import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.MessageDialogBuilder;

class AgreeVoteToastRunnable implements Runnable {

	final String message;
	final String resultCode;
	final AgreeVoteResultCallback callback;

	AgreeVoteToastRunnable(AgreeVoteResultCallback callback, String resultCode,
			String message) {
		this.callback = callback;
		this.resultCode = resultCode;
		this.message = message;
	}

	@Override
	public void run() {
		// A banned result needs a dialog rather than a toast, because the ban text can be longer
		// than a toast allows.
		if (ApiConstants.typeCode3001.equalsIgnoreCase(resultCode)) {
			new MessageDialogBuilder(callback.voteWindow.getHostActivity()).setMessage(message).show();
		} else {
			Toast.makeText(callback.voteWindow.getHostActivity(), message, Toast.LENGTH_SHORT).show();
		}
	}
}
