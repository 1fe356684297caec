/*
 * Fetches the QQ user profile for an openId and access token on whatever thread runs it. The
 * parsed JSON goes to a QQWebUserInfoCallback, or onError(null) is called when the reply is empty
 * or not JSON. The platform's app id is sent as oauth_consumer_key.
 */
package com.sina.sinaraider.sharesdk;

import android.app.Activity;

import com.sina.sinagame.share.callback.SharePlatform;
import com.sina.sinagame.sharesdk.AuthorizeAdapter;
import com.sina.sinaraider.request.process.OkHttpJsonFetcher;

import org.json.JSONObject;

class QQUserInfoFetchTask implements Runnable {
	
	/**
	 * Provides the app id and serves as the outer instance for each QQWebUserInfoCallback created
	 * here.
	 */
	final QQWebLoginPlatform platform;
	final String accessToken;
	final String openId;
	final Activity activity;
	final SharePlatform sharePlatform;
	final AuthorizeAdapter shareCallback;
	
	QQUserInfoFetchTask(final QQWebLoginPlatform platform,
			final String accessToken, final String openId,
			final Activity activity, final SharePlatform sharePlatform,
			final AuthorizeAdapter shareCallback) {
		
		this.platform = platform;
		this.accessToken = accessToken;
		this.openId = openId;
		this.activity = activity;
		this.sharePlatform = sharePlatform;
		this.shareCallback = shareCallback;
	}
	
	@Override
	public void run() {
		StringBuilder buf = new StringBuilder();
		buf.append(QQWebLoginPlatform.graphHost).append("user/get_user_info?");
		buf.append("access_token=").append(accessToken);
		// Unlike the code path in QQTokenFetchTask, the consumer key here is the configured app
		// id, not a client_id read from a server reply.
		buf.append("&oauth_consumer_key=").append(platform.getPlatformInfo().getAppId());
		buf.append("&openid=").append(openId);
		
		OkHttpJsonFetcher ftc = new OkHttpJsonFetcher();
		String result = ftc.get(buf.toString(), null);
		if (result != null && result.length() > 0) {
			JSONObject json = null;
			try {
				json = new JSONObject(result);
			} catch (Exception e) {
			}
			
			if (json != null) {
				platform.new QQWebUserInfoCallback(
						activity, sharePlatform, shareCallback, openId)
					.onComplete(json);
			} else {
				platform.new QQWebUserInfoCallback(
						activity, sharePlatform, shareCallback, openId)
					.onError(null);
			}
		} else {
			platform.new QQWebUserInfoCallback(
					activity, sharePlatform, shareCallback, openId)
				.onError(null);
		}
	}
}
