/*
 * Stand-in for the WeChat SDK, old libammsdk layout (com.tencent.mm.sdk.openapi), which no package registry serves:
 * a request sent to the client.
 * It answers as the WeChat client would, through the app's <package>.wxapi.WXEntryActivity, for the WeChat
 * account named in standin.signin.SignInAccounts ("wechat"), or with a user cancel when none is named.
 */
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
	public String transaction;
}
