/*
 * Entry point for authorizing, logging in to and unbinding social platforms. A single shared
 * instance, registered with RunningEnvironment when the class loads, asks PlatformManager for a
 * SharePlatform wired to a new AuthorizeAdapter. That adapter carries the caller's listener and
 * completion callback. The do* methods first ask whether the platform is already authorized or
 * logged in and, if so, only run the completion callback; the run* methods always start the flow.
 * The platform of the last started flow is kept so the host's activity results can be forwarded to
 * it.
 */
package com.sina.sinagame.sharesdk;

import android.app.Activity;
import android.content.Intent;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.callback.SharePlatform;
import com.sina.sinagame.share.platforms.PlatformManager;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.usercredit.AccountManager;

import java.io.Serializable;

public class AuthorizeManager implements Serializable {
	
	/**
	 * Created eagerly so the static block below can register it, which means getInstance never
	 * returns null.
	 */
	protected static AuthorizeManager instance = new AuthorizeManager();
	
	static {
		RunningEnvironment.getInstance().addManager(instance);
	}
	
	public static AuthorizeManager getInstance() {
		return instance;
	}
	
	/**
	 * Overwritten by each authorize or login start and null until the first one. Only this
	 * platform receives forwarded activity results.
	 */
	protected SharePlatform oauthPlatform;
	
	public AuthorizeManager() {
		
	}
	
	public AuthorizeAdapter getAuthorizeAdapter() {
		// A new adapter on every call, so concurrent flows never share a listener or callback.
		AuthorizeAdapter adapter = new AuthorizeAdapter();
		
		return adapter;
	}
	
	public AuthorizeAdapter getAuthorizeAdapter(AuthorizeListener listener) {
		return getAuthorizeAdapter(listener, null);
	}
	
	public AuthorizeAdapter getAuthorizeAdapter(AuthorizeListener listener, Runnable completionCallback) {
		AuthorizeAdapter adapter = getAuthorizeAdapter();
		// Construction with new never yields null, so this throw can only fire if a subclass
		// overrides getAuthorizeAdapter() to return null.
		if(adapter == null) {
			throw new IllegalArgumentException("getAuthorizeAdapter() == null, this method should be implements!");
		}
		
		adapter.setListener(listener);
		adapter.setCompletionCallback(completionCallback);
		
		return adapter;
	}
	
	public boolean isAuthorized() {
		String account = AccountManager.getInstance().getCurrentAccount();
		// Checks only the locally stored account, consulting no platform: null or an empty string
		// gives false, any other string true.
		return (account != null && account.length() > 0);
	}
	
	public boolean isAuthorized(Activity context, PlatformType type) {
		// The adapter passed here has no listener attached. A null platform counts as not
		// authorized.
		SharePlatform platform = PlatformManager.getInstance().getPlatform(context, type, getAuthorizeAdapter());
		if(platform != null) {
			return platform.isAvailable();
		}
		return false;
	}
	
	public void doAuthorize(Activity context) {
		// Overloads without a type default to SinaWeibo, and every do* variant checks the current
		// state before starting.
		doInAuthorized(context, PlatformType.SinaWeibo, null, null);
	}
	
	public void doAuthorize(Activity context, PlatformType type) {
		doInAuthorized(context, type, null, null);
	}
	
	public void doAuthorize(Activity context, AuthorizeListener listener) {
		doInAuthorized(context, PlatformType.SinaWeibo, listener, null);
	}
	
	public void doAuthorize(Activity context, PlatformType type, AuthorizeListener listener) {
		doInAuthorized(context, type, listener, null);
	}
	
	public void doInAuthorized(Activity context, Runnable completionCallback) {
		doInAuthorized(context, PlatformType.SinaWeibo, null, completionCallback);
	}
	
	public void doInAuthorized(Activity context, AuthorizeListener listener, Runnable completionCallback) {
		doInAuthorized(context, PlatformType.SinaWeibo, listener, completionCallback);
	}
	
	public void doInAuthorized(Activity context, PlatformType type, AuthorizeListener listener, Runnable completionCallback) {
		checkStateAuthorize(context, type, listener, completionCallback, true);
	}
	
	/**
	 * The run* variants pass checkFirst false, so the state is never checked and authorization
	 * always starts.
	 */
	public void runAuthorize(Activity context) {
		runInAuthorized(context, (Runnable)null);
	}
	
	public void runAuthorize(Activity context, AuthorizeListener listener) {
		runInAuthorized(context, listener, (Runnable)null);
	}
	
	public void runAuthorize(Activity context, PlatformType type, AuthorizeListener listener) {
		runInAuthorized(context, type, listener, (Runnable)null);
	}
	
	public void runInAuthorized(Activity context, Runnable completionCallback) {
		runInAuthorized(context, PlatformType.SinaWeibo, null, completionCallback);
	}
	
	public void runInAuthorized(Activity context, AuthorizeListener listener, Runnable completionCallback) {
		runInAuthorized(context, PlatformType.SinaWeibo, listener, completionCallback);
	}
	
	public void runInAuthorized(Activity context, PlatformType type, AuthorizeListener listener, Runnable completionCallback) {
		checkStateAuthorize(context, type, listener, completionCallback, false);
	}
	
	protected void checkStateAuthorize(Activity context, PlatformType type, AuthorizeListener listener, Runnable completionCallback, boolean checkFirst) {
		// When checkFirst is false the && short-circuits and no platform lookup happens for the
		// check. When it is true and the platform is available, the callback runs synchronously on
		// the caller's thread and no listener hook fires. Otherwise a platform is fetched with a
		// fresh adapter; if PlatformManager returns null, nothing starts and neither listener nor
		// callback is ever invoked.
		if(checkFirst && isAuthorized(context, type)) {
			if (completionCallback != null) {
				completionCallback.run();
			}
		} else {
			oauthPlatform = PlatformManager.getInstance().getPlatform(context, type, getInstance().getAuthorizeAdapter(listener, completionCallback));
			if (oauthPlatform != null) {
				oauthPlatform.authorize();
			}
		}
	}
	
	/**
	 * The host must call this from its own onActivityResult to pass results on. Before any flow
	 * has started the call does nothing.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(oauthPlatform != null) {
			oauthPlatform.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void unauthorize(Activity context, PlatformType type, AuthorizeListener listener) {
		SharePlatform platform = PlatformManager.getInstance().getPlatform(context, type, getInstance().getAuthorizeAdapter(listener));
		if(platform != null) {
			platform.cancelAuthorize();
		}
	}
	
	public void unauthorize(Activity context, AuthorizeListener listener) {
		// Uses the platform of the signed-in account. When none is recorded nothing is cancelled
		// and the listener is never called.
		PlatformType type = AccountManager.getInstance().getCurrentAccountPlatformType();
		if(type != null) {
			unauthorize(context, type, listener);
		}
	}
	
	public boolean isLogin() {
		// Returns false unconditionally. The overload below asks the platform instead.
		return false;
	}
	
	public boolean isLogin(Activity context, PlatformType type) {
		SharePlatform platform = PlatformManager.getInstance().getPlatform(context, type, getAuthorizeAdapter());
		if(platform != null) {
			// Asks the platform's isAuthorized(), whereas isAuthorized(Activity, PlatformType)
			// asks isAvailable().
			return platform.isAuthorized();
		}
		return false;
	}
	
	public void doLogin(Activity context, PlatformType type, AuthorizeListener listener) {
		doLogin(context, type, listener, null);
	}
	
	public void doLogin(Activity context, PlatformType type, AuthorizeListener listener, Runnable completionCallback) {
		checkStateLogin(context, type, listener, completionCallback, true);
	}
	
	protected void checkStateLogin(Activity context, PlatformType type, AuthorizeListener listener, Runnable completionCallback, boolean checkFirst) {
		// Same flow as checkStateAuthorize, but it builds the adapter through getLoginAdapter and
		// calls login() instead of authorize().
		if(checkFirst && isLogin(context, type)) {
			if(completionCallback != null) {
				completionCallback.run();
			}
		} else {
			oauthPlatform = PlatformManager.getInstance().getPlatform(context, type, getInstance().getLoginAdapter(listener, completionCallback));
			if (oauthPlatform != null) {
				oauthPlatform.login();
			}
		}
	}
	
	public AuthorizeAdapter getLoginAdapter() {
		AuthorizeAdapter adapter = new AuthorizeAdapter();
		
		return adapter;
	}
	
	public AuthorizeAdapter getLoginAdapter(AuthorizeListener listener) {
		// Builds through getAuthorizeAdapter(listener, null), so an override of getLoginAdapter()
		// is not used on this path.
		return getAuthorizeAdapter(listener, null);
	}
	
	public AuthorizeAdapter getLoginAdapter(AuthorizeListener listener, Runnable completionCallback) {
		AuthorizeAdapter adapter = getLoginAdapter();
		if(adapter == null) {
			throw new IllegalArgumentException("getAuthorizeAdapter() == null, this method should be implements!");
		}
		
		adapter.setListener(listener);
		adapter.setCompletionCallback(completionCallback);
		
		return adapter;
	}
	
}
