/*
 * Stand-in for the Sina Weibo Android SDK 3.x (com.sina.weibo.sdk), which no package registry serves: friendships/followers/active (the stand-in account follows nobody).
 * It reports for the Weibo account named in standin.signin.SignInAccounts ("weibo"), or a cancel when none is named.
 */
package com.sina.weibo.sdk.openapi.legacy;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import standin.signin.SignInAccounts;

public class FriendshipsAPI {
	final Oauth2AccessToken accessToken;

	public FriendshipsAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void followersActive(long uid, int count, final RequestListener listener) {
		final boolean valid = accessToken != null && SignInAccounts.byToken("weibo", accessToken.getToken()) != null;
		SignInAccounts.later(new Runnable() {
			@Override
			public void run() {
				if (valid) {
					listener.onComplete("{\"users\":[]}");
				} else {
					listener.onWeiboException(new WeiboException("21332 invalid_access_token"));
				}
			}
		});
	}
}
