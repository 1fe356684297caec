/*
 * Stand-in for the WeChat SDK, old libammsdk layout (com.tencent.mm.sdk.openapi), which no package registry serves:
 * the app's handle on the client.
 * It answers as the WeChat client would, through the app's <package>.wxapi.WXEntryActivity, for the WeChat
 * account named in standin.signin.SignInAccounts ("wechat"), or with a user cancel when none is named.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	boolean isWXAppInstalled();

	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
