/*
 * Shows the no-network string in a loading dialog, but only while the guard's activity is still
 * present and not finishing.
 */
package com.sina.sinaraider.usercredit;

import com.sina.sinaraider.custom.view.LoadingDialog;
import com.sina.sinaraider.support.R;

class NetworkUnavailableRunnable implements Runnable {

	final NetworkGuard guard;

	NetworkUnavailableRunnable(NetworkGuard guard) {
		this.guard = guard;
	}

	@Override
	public void run() {
		if (guard.activity != null && !guard.activity.isFinishing()) {
			new LoadingDialog(guard.activity)
					.setMessage(R.string.device_network_unavailable)
					.show();
		}
	}
}
