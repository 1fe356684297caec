/*
 * Stand-in for the WeChat SDK, old libammsdk layout (com.tencent.mm.sdk.openapi), which no package registry serves:
 * receives the client's requests and responses.
 * It answers as the WeChat client would, through the app's <package>.wxapi.WXEntryActivity, for the WeChat
 * account named in standin.signin.SignInAccounts ("wechat"), or with a user cancel when none is named.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
