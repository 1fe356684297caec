package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.platforms.PlatformType;

/**
 * Client callback set with empty defaults; callbacks reached through AuthorizeAdapter's
 * dispatchers arrive on the UI thread.
 */
public abstract class AuthorizeListener {
	
	public void onAuthorized(PlatformType type) {
		
	}
	
	public void onCancel(PlatformType type) {
		
	}
	
	public void onShareSuccess(PlatformType type) {
		
	}
	
	/**
	 * The account is read from AccountManager when the callback fires and may be null or empty.
	 */
	public void onAuthorizedWithAccount(PlatformType type, String account) {
		
	}
	
	public void onAccountFail(PlatformType type) {
		
	}
	
	public void onAuthorizeFail(PlatformType type) {
		
	}
	
	public void onUnauthorizeFail(PlatformType type) {
		
	}
	
	public void onShareFail(PlatformType type) {
		
	}
	
	public void onRequestStart(PlatformType type) {
		
	}
	
	public void onRequestSent(PlatformType type) {
		
	}
	
	public void onRequestRetry(PlatformType type) {
		
	}
	
	public void onInviteSuccess(PlatformType type) {
		
	}
	
	public void onInviteFail(PlatformType type) {
		
	}
	
	public void onRequestCancel(PlatformType type) {
		
	}
	
	public void onLoginSuccess(PlatformType type) {
		
	}
	
	public void onLogoutSuccess(PlatformType type) {
		
	}
	
	public void onRequestProgress(PlatformType type) {
		
	}
	
	public void onRequestDone(PlatformType type) {
		
	}
	
	public void onLoginFail(PlatformType type) {
		
	}
	
	public void onLogoutFail(PlatformType type) {
		
	}
	
	/**
	 * The message is passed through exactly as the platform reported it.
	 */
	public void onRequestMessage(PlatformType type, String message) {
		
	}
	
}
