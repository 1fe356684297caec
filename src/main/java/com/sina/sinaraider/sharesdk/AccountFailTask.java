/*
 * Only shows a short toast, so it must be posted to the main thread, where Android lets a Toast be
 * shown.
 */
package com.sina.sinaraider.sharesdk;

import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sinaraider.support.R;

/**
 * Tells the user that the platform profile could not be read; posted to the UI thread and shown
 * with the application context.
 */
class AccountFailTask implements Runnable {

	final ShareResultHandler handler;

	AccountFailTask(final ShareResultHandler handler) {
		super();
		this.handler = handler;
	}

	@Override
	public void run() {
		// The application context is used, so the toast does not depend on any activity still
		// being open.
		Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), R.string.share_lib_userinfo_fail,
				Toast.LENGTH_SHORT).show();
	}
}
