/*
 * Stand-in for the WeChat SDK, old libammsdk layout (com.tencent.mm.sdk.openapi), which no package registry serves:
 * a response of the client; getType() is 1 for SendAuth, 2 for SendMessageToWX.
 * It answers as the WeChat client would, through the app's <package>.wxapi.WXEntryActivity, for the WeChat
 * account named in standin.signin.SignInAccounts ("wechat"), or with a user cancel when none is named.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseResp {
	public int errCode;
	public String transaction;

	public abstract int getType();

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	@Override
	public String toString() {
		return "Resp{type=" + getType() + ", errCode=" + errCode + ", transaction=" + transaction + "}";
	}
}
