/*
 * Runnable posted by AuthorizeAdapter.onInviteSuccess. It passes the platform type to the
 * adapter's listener as read at run time, and does nothing while that listener is null.
 */
package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.platforms.PlatformType;

class DispatchInviteSuccess implements Runnable {

	final AuthorizeAdapter owner;
	final PlatformType platformType;
	
	DispatchInviteSuccess(AuthorizeAdapter owner, PlatformType platformType) {
		this.owner = owner;
		this.platformType = platformType;
	}
	
	@Override
	public void run() {
		if(owner.listener != null) {
			owner.listener.onInviteSuccess(platformType);
		}
	}
	
}
