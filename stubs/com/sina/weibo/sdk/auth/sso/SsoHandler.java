/*
 * Stand-in for the Sina Weibo Android SDK 3.x (com.sina.weibo.sdk), which no package registry serves: starts an authorization (Weibo client or web page) and hands its result to the listener.
 * It reports for the Weibo account named in standin.signin.SignInAccounts ("weibo"), or a cancel when none is named.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import standin.signin.SignInAccounts;

public class SsoHandler {
	final Activity activity;
	final AuthInfo authInfo;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.activity = activity;
		this.authInfo = authInfo;
	}

	public void authorize(WeiboAuthListener listener) {
		// Unlike the Weibo SDK, which first tries single sign-on through the Weibo client, this
		// stub always takes the authorizeWeb path.
		authorizeWeb(listener);
	}

	public void authorizeWeb(final WeiboAuthListener listener) {
		final SignInAccounts.Account account = SignInAccounts.get("weibo");
		SignInAccounts.later(new Runnable() {
			@Override
			public void run() {
				if (account == null) {
					listener.onCancel();
					return;
				}
				Bundle values = new Bundle();
				values.putString("uid", account.uid);
				values.putString("access_token", account.token);
				values.putString("expires_in", String.valueOf(account.expiresIn));
				listener.onComplete(values);
			}
		});
	}

	/** The stand-in answers without an activity of its own, so there is no result to read. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
