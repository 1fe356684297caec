/*
 * Record of one outstanding WeChat request: the platform, the event code and the listener to
 * notify, stored in ShareManager under the request's transaction. WXEntryActivity sets the token
 * from a successful auth response; until then it is null.
 */
package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.callback.PlatformStateListener;
import com.sina.sinagame.share.callback.SharePlatform;

public class PendingAuthRequest {

	private SharePlatform platform;
	private int event;
	private PlatformStateListener callback;
	private String token;
	
	public PendingAuthRequest(SharePlatform platform, int event, PlatformStateListener callback) {
		this.platform = platform;
		this.event = event;
		this.callback = callback;
	}

	public SharePlatform getPlatform() {
		return platform;
	}

	public int getEvent() {
		return event;
	}

	public PlatformStateListener getCallback() {
		return callback;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
	
}
