/*
 * Stand-in for the Tencent Open SDK (com.tencent.tauth), which no package registry serves: an error of a call.
 * It reports for the QQ account named in standin.signin.SignInAccounts ("qq"), or a cancel when none is named.
 */
package com.tencent.tauth;

public class UiError {
	public int errorCode;
	public String errorMessage;
	public String errorDetail;

	public UiError(int errorCode, String errorMessage, String errorDetail) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
		this.errorDetail = errorDetail;
	}
}
