/*
 * Runnable posted by AuthorizeAdapter.onRequestDone, which handles a user cancel for event 4. It
 * passes the type to the adapter's current listener and skips a null one.
 */
package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.platforms.PlatformType;

class DispatchRequestDone implements Runnable {

	final AuthorizeAdapter owner;
	final PlatformType platformType;
	
	DispatchRequestDone(AuthorizeAdapter owner, PlatformType platformType) {
		this.owner = owner;
		this.platformType = platformType;
	}
	
	@Override
	public void run() {
		if(owner.listener != null) {
			owner.listener.onRequestDone(platformType);
		}
	}
	
}
