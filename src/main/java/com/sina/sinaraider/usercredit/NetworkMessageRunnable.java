/*
 * Shows a connection-status string resource in a loading dialog, but only while the guard's
 * activity is still present and not finishing.
 */
package com.sina.sinaraider.usercredit;

import com.sina.sinaraider.custom.view.LoadingDialog;

class NetworkMessageRunnable implements Runnable {

	final int messageResId;
	final NetworkGuard guard;

	NetworkMessageRunnable(NetworkGuard guard, int messageResId) {
		this.guard = guard;
		this.messageResId = messageResId;
	}

	@Override
	public void run() {
		if (guard.activity != null && !guard.activity.isFinishing()) {
			new LoadingDialog(guard.activity).setMessage(messageResId).show();
		}
	}
}
