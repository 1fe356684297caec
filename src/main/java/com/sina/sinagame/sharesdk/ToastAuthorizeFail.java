/*
 * Shows the short authorize-failure toast on the application context. AuthorizeAdapter posts it to
 * the UI thread when a bind (event 1) is reported through onPlatformCancelled.
 */
package com.sina.sinagame.sharesdk;

import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.R;

class ToastAuthorizeFail implements Runnable {

	final AuthorizeAdapter owner;
	
	ToastAuthorizeFail(AuthorizeAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), R.string.share_lib_authorize_fail, Toast.LENGTH_SHORT).show();
	}
	
}
