/*
 * Base class whose authorized, cancel and share-success hooks all do nothing, so subclasses
 * override only the ones they need.
 */
package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.platforms.PlatformType;

public abstract class PlatformCallbacks {
	
	public void onAuthorized(PlatformType type) {
		
	}
	
	public void onCancel(PlatformType type) {
		
	}
	
	public void onShareSuccess(PlatformType type) {
		
	}
}
