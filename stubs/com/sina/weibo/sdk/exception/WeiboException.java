/*
 * Stand-in for the Sina Weibo Android SDK 3.x (com.sina.weibo.sdk), which no package registry serves: an error of a Weibo call.
 * It reports for the Weibo account named in standin.signin.SignInAccounts ("weibo"), or a cancel when none is named.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
