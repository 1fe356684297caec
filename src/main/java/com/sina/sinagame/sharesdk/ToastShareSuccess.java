/*
 * Shows the short share-success toast on the application context. AuthorizeAdapter posts it to the
 * UI thread for event 5 reported through onPlatformSucceeded.
 */
package com.sina.sinagame.sharesdk;

import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.R;

class ToastShareSuccess implements Runnable {
	
	final AuthorizeAdapter owner;
	
	ToastShareSuccess(AuthorizeAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		Toast.makeText(RunningEnvironment.getInstance().getApplicationContext(), R.string.share_lib_share_sucess, Toast.LENGTH_SHORT).show();
	}

}
