/*
 * Stand-in for the Sina Weibo Android SDK 3.x (com.sina.weibo.sdk), which no package registry serves: revokes the token.
 * It reports for the Weibo account named in standin.signin.SignInAccounts ("weibo"), or a cancel when none is named.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

import standin.signin.SignInAccounts;

public class LogoutAPI {
	final Oauth2AccessToken accessToken;

	public LogoutAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void logout(RequestListener listener) {
		new OpenApiCall(accessToken, listener) {
			@Override
			JSONObject reply(SignInAccounts.Account account) throws Exception {
				return new JSONObject().put("result", "true");
			}
		}.start();
	}
}
