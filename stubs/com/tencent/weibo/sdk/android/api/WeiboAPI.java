/*
 * Stand-in for the Tencent Weibo Android SDK (com.tencent.weibo.sdk.android), which no package registry serves:
 * posting (t/add, t/add_pic, t/add_pic_url).
 * It reports for the Tencent Weibo account named in standin.signin.SignInAccounts ("tencentweibo"), or a failed
 * authorization when none is named.
 */
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import standin.signin.SignInAccounts;

public class WeiboAPI {
	final AccountModel account;

	public WeiboAPI(AccountModel account) {
		this.account = account;
	}

	public void addWeibo(Context context, String content, String format, double longitude, double latitude,
			int syncFlag, int compatibleFlag, HttpCallback callback, Class<?> mClass, int resultType) {
		post(callback);
	}

	public void addPic(Context context, String content, String format, double longitude, double latitude,
			Bitmap pic, int syncFlag, int compatibleFlag, HttpCallback callback, Class<?> mClass, int resultType) {
		post(callback);
	}

	public void addPicUrl(Context context, String content, String format, double longitude, double latitude,
			String picUrl, int syncFlag, int compatibleFlag, HttpCallback callback, Class<?> mClass, int resultType) {
		post(callback);
	}

	void post(final HttpCallback callback) {
		// Content, coordinates and picture are ignored and nothing is posted or kept, unlike the
		// SDK, which sends them to Tencent Weibo.
		final boolean valid = account != null && SignInAccounts.byToken("tencentweibo", account.getAccessToken()) != null;
		SignInAccounts.later(new Runnable() {
			@Override
			public void run() {
				callback.onResult(new ModelResult(valid, !valid));
			}
		});
	}
}
