/*
 * Shows the short logout-success toast on the application context. AuthorizeAdapter posts it to
 * the UI thread when event 4 is reported through onPlatformSucceeded.
 */
package com.sina.sinagame.sharesdk;

import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.R;

class ToastLogoutSuccess implements Runnable {
	
	final AuthorizeAdapter owner;
	
	ToastLogoutSuccess(AuthorizeAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), R.string.share_lib_logout_sucess, Toast.LENGTH_SHORT).show();
	}
	
}
