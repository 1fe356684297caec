/*
 * Stand-in for the Sina Weibo Android SDK 3.x (com.sina.weibo.sdk), which no package registry serves: posts a status, with or without a picture.
 * It reports for the Weibo account named in standin.signin.SignInAccounts ("weibo"), or a cancel when none is named;
 * each post is kept in standin.signin.Shares ("weibo"), and fails when a test refused the platform there.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

import standin.signin.Shares;
import standin.signin.SignInAccounts;

public class StatusesAPI {
	final Oauth2AccessToken accessToken;

	public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		this.accessToken = accessToken;
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		post(content, listener);
	}

	/**
	 * The picture and coordinates are ignored and only the text is kept, unlike the SDK, which
	 * uploads the bitmap with the status.
	 */
	public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
		post(content, listener);
	}

	public void uploadUrlText(String content, String imageUrl, String picId, String lat, String lon,
			RequestListener listener) {
		post(content, listener);
	}

	void post(final String content, RequestListener listener) {
		final boolean refused = Shares.post("weibo", null, content, null);
		new OpenApiCall(accessToken, listener) {
			@Override
			JSONObject reply(SignInAccounts.Account account) throws Exception {
				if (refused) {
					return null;
				}
				JSONObject status = new JSONObject();
				status.put("created_at", new java.util.Date().toString());
				status.put("id", System.currentTimeMillis());
				status.put("text", content);
				return status;
			}
		}.start();
	}
}
