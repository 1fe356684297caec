/*
 * A Runnable that shows a short toast saying the WeChat login failed.
 */
package com.sina.sinaraider.sharesdk;

import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.callback.SharePlatform;
import com.sina.sinaraider.support.R;

/**
 * Tells the user that the WeChat login failed; posted to the UI thread and shown with the
 * application context.
 */
class WechatLoginFailTask implements Runnable {

	final ShareResultHandler handler;
	final SharePlatform platform;

	WechatLoginFailTask(final ShareResultHandler handler, final SharePlatform platform) {
		super();
		this.handler = handler;
		this.platform = platform;
	}

	@Override
	public void run() {
		// Uses the application context, so showing the toast neither needs an activity nor holds
		// on to one.
		Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), R.string.share_lib_login_fail,
				Toast.LENGTH_SHORT).show();
	}
}
