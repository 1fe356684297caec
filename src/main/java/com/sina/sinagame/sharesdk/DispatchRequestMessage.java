/*
 * Runnable posted by AuthorizeAdapter.onRequestMessage. It carries the platform type and the
 * message unchanged to the adapter's listener as read at run time, and does nothing while that
 * listener is null.
 */
package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.platforms.PlatformType;

class DispatchRequestMessage implements Runnable {

	final AuthorizeAdapter owner;
	final PlatformType platformType;
	final String message;
	
	DispatchRequestMessage(AuthorizeAdapter owner, PlatformType platformType, String message) {
		this.owner = owner;
		this.platformType = platformType;
		this.message = message;
	}
	
	@Override
	public void run() {
		if(owner.listener != null) {
			owner.listener.onRequestMessage(platformType, message);
		}
	}
	
}
