/*
 * Stand-in for the Sina Weibo Android SDK 3.x (com.sina.weibo.sdk), which no package registry serves: users/show, the profile of a user.
 * It reports for the Weibo account named in standin.signin.SignInAccounts ("weibo"), or a cancel when none is named.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

import standin.signin.SignInAccounts;

public class UsersAPI {
	final Oauth2AccessToken accessToken;

	public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void show(final long uid, RequestListener listener) {
		new OpenApiCall(accessToken, listener) {
			@Override
			JSONObject reply(SignInAccounts.Account account) throws Exception {
				// Only the token's own uid answers, always with gender "m"; the real users/show
				// profiles any uid.
				if (!account.uid.equals(String.valueOf(uid))) {
					return null;
				}
				return new JSONObject().put("id", account.uid).put("screen_name", account.nickname)
						.put("avatar_large", account.avatar).put("gender", "m");
			}
		}.start();
	}
}
