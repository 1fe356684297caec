/*
 * Shows the short login-failure toast on the application context. AuthorizeAdapter posts it to the
 * UI thread for event 3 reported through onPlatformCancelled.
 */
package com.sina.sinagame.sharesdk;

import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.R;

class ToastLoginFail implements Runnable {

	final AuthorizeAdapter owner;
	
	ToastLoginFail(AuthorizeAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), R.string.share_lib_login_fail, Toast.LENGTH_SHORT).show();
	}
	
}
