/*
 * Base PlatformStateListener whose three raw callbacks and every typed hook do nothing.
 * AuthorizeAdapter extends it: it overrides the raw callbacks to turn event codes into these
 * hooks, and the hooks to post listener runnables. The hook names and parameters match
 * AuthorizeListener's, so each adapter hook lines up with one listener method.
 */
package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.callback.PlatformStateListener;
import com.sina.sinagame.share.callback.SharePlatform;
import com.sina.sinagame.share.platforms.PlatformType;

public abstract class PlatformEventAdapter implements PlatformStateListener {
	
	/**
	 * Left empty, so a subclass that overrides none of the three raw callbacks ignores every
	 * platform event.
	 */
	@Override
	public void onPlatformSucceeded(SharePlatform platform, int event) {
	}
	
	@Override
	public void onPlatformFailed(SharePlatform platform, int event) {
	}
	
	@Override
	public void onPlatformCancelled(SharePlatform platform, int event) {
	}
	
	public void onAuthorized(PlatformType type) {
		
	}
	
	public void onCancel(PlatformType type) {
		
	}
	
	public void onShareSuccess(PlatformType type) {
		
	}
	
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
	
	public void onRequestMessage(PlatformType type, String message) {
		
	}
	
}
