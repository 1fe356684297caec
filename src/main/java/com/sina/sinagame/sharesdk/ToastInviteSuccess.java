/*
 * Shows the short invite-success toast on the application context. AuthorizeAdapter posts it to
 * the UI thread when event 7 is reported through onPlatformSucceeded.
 */
package com.sina.sinagame.sharesdk;

import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.R;

class ToastInviteSuccess implements Runnable {
	
	final AuthorizeAdapter owner;
	
	ToastInviteSuccess(AuthorizeAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), R.string.share_lib_invite_sucess, Toast.LENGTH_SHORT).show();
	}
	
}
