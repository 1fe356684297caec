/*
 * Stand-in for the Tencent Open SDK (com.tencent.tauth), which no package registry serves: the outcome of a call (a JSONObject on completion).
 * It reports for the QQ account named in standin.signin.SignInAccounts ("qq"), or a cancel when none is named.
 */
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
