/*
 * Runnable that shows a fixed short toast on the application context; ShareResultHandler posts it
 * to the UI thread when operation type 1 is cancelled.
 */
package com.sina.sinaraider.sharesdk;

import android.widget.Toast;

import com.android.overlay.RunningEnvironment;

class AuthFailedToast implements Runnable {

	final ShareResultHandler handler;

	AuthFailedToast(final ShareResultHandler handler) {
		super();

		this.handler = handler;
	}

	@Override
	public void run() {
		Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), "平台授权失败", Toast.LENGTH_SHORT).show();

	}

}
