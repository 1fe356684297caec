/*
 * Stand-in for the Tencent Weibo Android SDK (com.tencent.weibo.sdk.android), which no package registry serves:
 * the client (SSO) authorization.
 * It reports for the Tencent Weibo account named in standin.signin.SignInAccounts ("tencentweibo"), or a failed
 * authorization when none is named.
 */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;

import standin.signin.SignInAccounts;

public class AuthHelper {
	private static OnAuthListener listener;

	public static void register(Context context, long appId, String appSecret, OnAuthListener authListener) {
		listener = authListener;
	}

	public static void unregister(Context context) {
		listener = null;
	}

	/**
	 * onWeiBoNotInstalled and onWeiboVersionMisMatch never fire here; the SDK calls them for a
	 * missing or outdated client.
	 */
	public static void auth(Context context, String name) {
		final OnAuthListener target = listener;
		final SignInAccounts.Account account = SignInAccounts.get("tencentweibo");
		if (target == null) {
			return;
		}
		SignInAccounts.later(new Runnable() {
			@Override
			public void run() {
				if (account == null) {
					target.onAuthFail(-1, "cancel");
					return;
				}
				WeiboToken token = new WeiboToken();
				token.accessToken = account.token;
				token.expiresIn = account.expiresIn;
				token.openID = account.uid;
				target.onAuthPassed(account.nickname, token);
			}
		});
	}
}
