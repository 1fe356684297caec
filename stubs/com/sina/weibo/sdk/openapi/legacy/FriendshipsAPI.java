/*
 * Stand-in for the Sina Weibo Android SDK 3.x (com.sina.weibo.sdk), which no package registry serves: friendships/followers/active
 * (up to count of the followers kept for the account in SignInAccounts).
 * It reports for the Weibo account named in standin.signin.SignInAccounts ("weibo"), or a cancel when none is named.
 */
package com.sina.weibo.sdk.openapi.legacy;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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
		final SignInAccounts.Account account = accessToken == null ? null
				: SignInAccounts.byToken("weibo", accessToken.getToken());
		final JsonArray users = new JsonArray();
		if (account != null) {
			// The uid argument is ignored: followers come from the token's account, whereas the
			// real call lists the followers of the given uid.
			for (SignInAccounts.Account follower : account.followers.subList(0, Math.min(count, account.followers.size()))) {
				JsonObject user = new JsonObject();
				user.addProperty("id", follower.uid);
				user.addProperty("screen_name", follower.nickname);
				user.addProperty("avatar_large", follower.avatar);
				users.add(user);
			}
		}
		SignInAccounts.later(new Runnable() {
			@Override
			public void run() {
				if (account != null) {
					listener.onComplete("{\"users\":" + users + "}");
				} else {
					listener.onWeiboException(new WeiboException("21332 invalid_access_token"));
				}
			}
		});
	}
}
