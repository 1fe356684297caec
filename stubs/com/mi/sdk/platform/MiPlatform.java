/*
 * Stand-in for the Xiaomi game SDK (com.mi.sdk.platform), which no package registry serves: the SDK's entry: init with the app's id and key, and
 * login. The app's login listener has no callback to report to, so a login answers nothing, whether or not an
 * account is named in standin.signin.SignInAccounts ("mi").
 */
package com.mi.sdk.platform;

import android.app.Activity;
import android.content.Context;

import com.mi.sdk.platform.config.AppInfo;

public class MiPlatform {
	private static final MiPlatform instance = new MiPlatform();

	public static MiPlatform getInstance() {
		return instance;
	}

	public static void init(Context context, AppInfo appInfo) {
	}

	public void login(Activity activity, LoginListener listener) {
	}
}
