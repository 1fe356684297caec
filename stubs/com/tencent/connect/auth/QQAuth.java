/*
 * Stand-in for the Tencent Open SDK (com.tencent.connect), which no package registry serves: holds the token of an app id.
 * It reports for the QQ account named in standin.signin.SignInAccounts ("qq"), or a cancel when none is named.
 */
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
	final QQToken token;

	private QQAuth(String appId) {
		this.token = new QQToken(appId);
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth(appId);
	}

	public QQToken getQQToken() {
		return token;
	}
}
