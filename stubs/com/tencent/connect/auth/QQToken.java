/*
 * Stand-in for the Tencent Open SDK (com.tencent.connect), which no package registry serves: the app id, access token and openid of a signed-in user.
 * It reports for the QQ account named in standin.signin.SignInAccounts ("qq"), or a cancel when none is named.
 */
package com.tencent.connect.auth;

public class QQToken {
	final String appId;
	String accessToken;
	String expiresIn;
	String openId;

	public QQToken(String appId) {
		this.appId = appId;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
	}

	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getOpenId() {
		return openId;
	}
}
