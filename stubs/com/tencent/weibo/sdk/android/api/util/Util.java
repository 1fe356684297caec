/*
 * Stand-in for the Tencent Weibo Android SDK (com.tencent.weibo.sdk.android), which no package registry serves:
 * the SDK's persistent store of the signed-in token (shared preferences).
 * It reports for the Tencent Weibo account named in standin.signin.SignInAccounts ("tencentweibo"), or a failed
 * authorization when none is named.
 */
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;
import android.content.SharedPreferences;

public class Util {
	private static SharedPreferences store(Context context) {
		return context.getSharedPreferences("tencent_weibo_sdk", Context.MODE_PRIVATE);
	}

	public static String getSharePersistent(Context context, String key) {
		return store(context).getString(key, "");
	}

	public static void saveSharePersistent(Context context, String key, String value) {
		store(context).edit().putString(key, value).commit();
	}

	public static void clearSharePersistent(Context context) {
		store(context).edit().clear().commit();
	}
}
