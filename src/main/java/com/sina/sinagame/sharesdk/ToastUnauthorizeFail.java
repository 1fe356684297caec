/*
 * Shows the short unbind-failure toast on the application context. AuthorizeAdapter posts it to
 * the UI thread when event 2 is reported through onPlatformCancelled.
 */
package com.sina.sinagame.sharesdk;

import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.R;

class ToastUnauthorizeFail implements Runnable {

	final AuthorizeAdapter owner;
	
	ToastUnauthorizeFail(AuthorizeAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), R.string.share_lib_unauthorize_fail, Toast.LENGTH_SHORT).show();
	}
	
}
