/*
 * Runnable posted by AuthorizeAdapter.onRequestRetry, which handles a user cancel for event 5. It
 * passes the type to the adapter's current listener and skips a null one.
 */
package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.platforms.PlatformType;

class DispatchRequestRetry implements Runnable {

	final AuthorizeAdapter owner;
	final PlatformType platformType;
	
	DispatchRequestRetry(AuthorizeAdapter owner, PlatformType platformType) {
		this.owner = owner;
		this.platformType = platformType;
	}
	
	@Override
	public void run() {
		if(owner.listener != null) {
			owner.listener.onRequestRetry(platformType);
		}
	}
	
}
