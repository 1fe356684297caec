/*
 * Stand-in for the Sina Weibo Android SDK 3.x (com.sina.weibo.sdk), which no package registry serves: (not an SDK class) what the open-API stand-ins share: the reply, on the main thread, for a token of the named account, else an error.
 * It reports for the Weibo account named in standin.signin.SignInAccounts ("weibo"), or a cancel when none is named.
 */
package com.sina.weibo.sdk.openapi;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

import standin.signin.SignInAccounts;

abstract class OpenApiCall implements Runnable {
	final Oauth2AccessToken accessToken;
	final RequestListener listener;

	OpenApiCall(Oauth2AccessToken accessToken, RequestListener listener) {
		this.accessToken = accessToken;
		this.listener = listener;
	}

	/** The reply for the account the token belongs to, or null when the call fails. */
	abstract JSONObject reply(SignInAccounts.Account account) throws Exception;

	void start() {
		SignInAccounts.later(this);
	}

	@Override
	public void run() {
		SignInAccounts.Account account = accessToken == null ? null
				: SignInAccounts.byToken("weibo", accessToken.getToken());
		JSONObject reply = null;
		try {
			reply = account == null ? null : reply(account);
		} catch (Exception e) {
			reply = null;
		}
		if (reply == null) {
			listener.onWeiboException(new WeiboException("21332 invalid_access_token"));
		} else {
			listener.onComplete(reply.toString());
		}
	}
}
