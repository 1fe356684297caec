/*
 * Tencent Weibo platform. It keeps its credentials in the SDK's Util shared store, not in
 * AccountManager. authorize registers a TencentAuthListener with AuthHelper and starts SSO; when
 * that passes, the listener saves the token fields, unregisters and reports code 1. If the client
 * is missing or mismatched, it opens the SDK's Authorize activity instead. share posts through
 * WeiboAPI with the saved access token and reports code 5 via TencentShareListener, while invite
 * and requestFriends do nothing.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.sina.sinagame.share.callback.FriendsRequestListener;
import com.sina.sinagame.share.callback.SharePlatform;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.sharesdk.AuthorizeAdapter;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class TencentWeiboPlatform extends BasePlatform {

	public TencentWeiboPlatform(Activity activity, AuthorizeAdapter shareCallback) {
		super(activity, shareCallback);
		setPlatformType(PlatformType.TencentWeibo);
	}

	@Override
	public boolean isAvailable() {
		// Only checks that a saved access token is non-empty; the saved expiry is not consulted.
		String token = Util.getSharePersistent(getActivity(), "ACCESS_TOKEN");
		return token != null && token.length() > 0;
	}

	@Override
	public void authorize() {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		PlatformInfo info = getPlatformInfo();
		if (info != null) {
			long appKey = 0;
			try {
				// The app key must parse as a long; otherwise 0 is registered.
				appKey = Long.valueOf(info.getAppKey());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Registration must come first so the listener is in place before auth starts; the
			// listener unregisters itself once a result arrives.
			AuthHelper.register(getActivity(), appKey, info.getAppSecret(),
					new TencentAuthListener(getActivity(), this, getShareCallback()));
			AuthHelper.auth(getActivity(), new String());
		}
	}

	/**
	 * Nothing is forwarded here; login outcomes reach the callback through TencentAuthListener.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void cancelAuthorize() {
		// Only clears the local store, with no server call, and reports success with code 2
		// straight away.
		Util.clearSharePersistent(getActivity());
		if (getShareCallback() != null) {
			getShareCallback().onPlatformSucceeded(this, 2);
		}
	}

	/**
	 * Does nothing, and the callback is never notified.
	 */
	@Override
	public void invite(ShareParams params) {
		// not available
	}

	@Override
	public void share(ShareParams params) {
		// An unavailable platform starts authorization and drops this post; the caller must share
		// again afterwards.
		if (!this.isAvailable()) {
			authorize();
			return;
		}
		String token = Util.getSharePersistent(getActivity(), "ACCESS_TOKEN");
		AccountModel model = new AccountModel(token);
		WeiboAPI api = new WeiboAPI(model);
		// Same source order as the Sina platform: file, Bitmap, URL, then text only, with a
		// text-only post if decoding or upload throws. Each call uses format "json" and 0.0
		// coordinates.
		if (!TextUtils.isEmpty(params.imgPath)) {
			try {
				Bitmap act = BitmapFactory.decodeFile(params.imgPath);
				api.addPic(getActivity(), params.text, "json", 0.0, 0.0, act, 0, 0, new TencentShareListener(getActivity(), this,
						getShareCallback()), null, 4);
			} catch (Exception e) {
				api.addWeibo(getActivity(), params.text, "json", 0.0, 0.0, 0, 0, new TencentShareListener(getActivity(), this,
						getShareCallback()), null, 4);
			}
		} else if (params.img != null) {
			api.addPic(getActivity(), params.text, "json", 0.0, 0.0, params.img, 0, 0, new TencentShareListener(getActivity(), this,
					getShareCallback()), null, 4);
		} else if (!TextUtils.isEmpty(params.imgUrl)) {
			api.addPicUrl(getActivity(), params.text, "json", 0.0, 0.0, params.imgUrl, 0, 0, new TencentShareListener(getActivity(), this,
					getShareCallback()), null, 4);
		} else {
			api.addWeibo(getActivity(), params.text, "json", 0.0, 0.0, 0, 0, new TencentShareListener(getActivity(), this,
					getShareCallback()), null, 4);
		}
	}

	@Override
	public void requestFriends(String account, FriendsRequestListener listener) {
		// not available
	}

	class TencentAuthListener implements OnAuthListener {

		Activity activity;
		SharePlatform platform;
		AuthorizeAdapter callback;

		public TencentAuthListener(Activity activity, SharePlatform platform, AuthorizeAdapter callback) {
			this.activity = activity;
			this.platform = platform;
			this.callback = callback;
		}

		@Override
		public void onWeiBoNotInstalled() {
			// After unregistering, the web Authorize activity takes over, and nothing from it is
			// reported to the callback here.
			AuthHelper.unregister(activity);
			Intent i = new Intent(activity, Authorize.class);
			activity.startActivity(i);
		}

		@Override
		public void onWeiboVersionMisMatch() {
			AuthHelper.unregister(activity);
			Intent i = new Intent(activity, Authorize.class);
			activity.startActivity(i);
		}

		@Override
		public void onAuthFail(int result, String err) {
			// Failure is reported as a cancel with code 1, and the listener is unregistered.
			AuthHelper.unregister(activity);
			if (callback != null) {
				callback.onPlatformCancelled(platform, 1);
			}
		}

		@Override
		public void onAuthPassed(String name, WeiboToken token) {
			// These keys are the ones isAvailable and share read back. REFRESH_TOKEN is stored as
			// blank, and AUTHORIZETIME is stored in seconds, so 12,345,678 ms becomes 12345.
			Util.saveSharePersistent(activity, "ACCESS_TOKEN", token.accessToken);
			Util.saveSharePersistent(activity, "EXPIRES_IN", String.valueOf(token.expiresIn));
			Util.saveSharePersistent(activity, "OPEN_ID", token.openID);
			Util.saveSharePersistent(activity, "REFRESH_TOKEN", "");
			// Reads the outer platform's config, which throws if the config is missing and stops
			// the later steps, including the success report.
			Util.saveSharePersistent(activity, "CLIENT_ID", getPlatformInfo().getAppKey());
			Util.saveSharePersistent(activity, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis() / 1000l));
			AuthHelper.unregister(activity);
			if (callback != null) {
				callback.onPlatformSucceeded(platform, 1);
			}
		}
	}

	class TencentShareListener implements HttpCallback {

		Activity activity;
		SharePlatform platform;
		AuthorizeAdapter callback;

		public TencentShareListener(Activity activity, SharePlatform platform, AuthorizeAdapter callback) {
			this.activity = activity;
			this.platform = platform;
			this.callback = callback;
		}

		@Override
		public void onResult(Object object) {
			// The result is cast to ModelResult and expiry is checked first; an expired token and
			// a failed post both report a cancel with code 5.
			ModelResult result = (ModelResult) object;
			if (result.isExpires()) {
				/* 用户没有授权或已过期 */
				if (callback != null) {
					callback.onPlatformCancelled(platform, 5);
				}
			} else if (result.isSuccess()) {
				/* 分享成功 */
				if (callback != null) {
					callback.onPlatformSucceeded(platform, 5);
				}
			} else {
				/* 分享失败 */
				if (callback != null) {
					callback.onPlatformCancelled(platform, 5);
				}
			}
		}
	}

}
