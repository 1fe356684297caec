/*
 * Stand-in for the Tencent Weibo Android SDK (com.tencent.weibo.sdk.android), which no package registry serves:
 * the outcome of an authorization.
 * It reports for the Tencent Weibo account named in standin.signin.SignInAccounts ("tencentweibo"), or a failed
 * authorization when none is named.
 */
package com.tencent.weibo.sdk.android.component.sso;

public interface OnAuthListener {
	void onWeiBoNotInstalled();

	void onWeiboVersionMisMatch();

	void onAuthFail(int result, String err);

	void onAuthPassed(String name, WeiboToken token);
}
