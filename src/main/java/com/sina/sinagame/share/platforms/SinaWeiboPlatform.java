/*
 * Sina Weibo platform. authorize chooses web or SSO login from the installed client's versionCode
 * and keeps the SsoHandler so onActivityResult can forward results to it. On a valid token,
 * SinaAuthListener hands off to onAuthSuccess, which stores the account in AccountManager, reports
 * code 1, then fetches the profile; SinaUserInfoListener passes it to updateUserInfo, which
 * reports code 6. share and invite post statuses with the stored token, and requestFriends loads
 * followers. cancelAuthorize calls the logout API, and only a confirmed logout removes the current
 * account. Every listener reports through the same AuthorizeAdapter using a fixed numeric code for
 * its operation.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.sinagame.share.callback.FriendsRequestListener;
import com.sina.sinagame.share.callback.SharePlatform;
import com.sina.sinagame.share.entity.Friend;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.sharesdk.AuthorizeAdapter;
import com.sina.sinagame.usercredit.AccountItem;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.LogoutAPI;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI;
import com.sina.weibo.sdk.openapi.models.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SinaWeiboPlatform extends BasePlatform {
	/**
	 * Replaced on each authorize call; onActivityResult always forwards to the latest one.
	 */
	protected SsoHandler ssoHandler;

	public SinaWeiboPlatform(Activity activity, AuthorizeAdapter shareCallback) {
		super(activity, shareCallback);
		setPlatformType(PlatformType.SinaWeibo);
	}

	@Override
	public boolean isAvailable() {
		String account = AccountManager.getInstance().getPlatformAccount(getPlatformType());
		return account != null && account.length() > 0;
	}

	@Override
	public void authorize() {
		// Both login flows need a live Activity, so a missing or finishing one ends the call
		// silently with no callback.
		if (getActivity() == null || getActivity().isFinishing()) return;

		// getPlatformInfo throws IllegalArgumentException when the type or config is missing, so
		// that error reaches the caller of authorize.
		PlatformInfo platformInfo = getPlatformInfo();
		if (platformInfo == null) return;

		// 获取当前已安装的微博客户端版本
		int platformCode = 0;
		// Looks for the com.sina.weibo package, ignoring case. platformCode stays 0 when the list
		// is null or the client is not installed.
		List<PackageInfo> infoList = getActivity().getPackageManager().getInstalledPackages(0);
		if (infoList != null) {
			for (PackageInfo info : infoList) {
				if (info == null) continue;
				String pkg = new String("com.sina.weibo");
				if (pkg.equalsIgnoreCase(info.packageName)) {
					platformCode = info.versionCode;
					break;
				}
			}
		}

		// 根据当前已安装的微博客户端版本选择授权方式
		String appKey = platformInfo.getAppKey();
		String redirectUrl = platformInfo.getRedirectUrl();
		String scope = platformInfo.getScope();
		ssoHandler = new SsoHandler(getActivity(), new AuthInfo(getActivity(), appKey, redirectUrl, scope));
		// Example: client absent gives 0, which is below 611, so the web flow is used; an
		// installed versionCode of 611 or higher uses authorize instead.
		if (platformCode < 611) {
			ssoHandler.authorizeWeb(new SinaAuthListener(getActivity(), this, getShareCallback()));
		} else {
			ssoHandler.authorize(new SinaAuthListener(getActivity(), this, getShareCallback()));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only set once authorize has run; before that, activity results are ignored.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	protected void onAuthSuccess(Activity activity, SharePlatform platform, AuthorizeAdapter callback,
			Oauth2AccessToken accessToken) {

		String uid = accessToken.getUid();
		String token = accessToken.getToken();
		Date now = new Date();
		// Ten days is 864,000,000 ms, which still fits in an int before it is added to the long
		// time.
		Date nextTenDays = new Date(now.getTime() + (1000 * 60 * 60 * 24) * 10);
		Date expiresIn = null;
		try {
			expiresIn = new Date(accessToken.getExpiresTime());
		} catch (Exception e) {
		}
		// Any expiry earlier than ten days from now, or an unreadable one, becomes now plus ten
		// days. A token expiring in one day is stored as ten days; one expiring in thirty days is
		// kept.
		if (expiresIn == null || expiresIn.getTime() < nextTenDays.getTime()) {
			expiresIn = nextTenDays;
		}

		String appKey = null;
		if (platform != null && platform.getPlatformInfo() != null) {
			appKey = platform.getPlatformInfo().getAppKey();
		}

		UsersAPI userApi = new UsersAPI(activity, appKey, accessToken);
		long id = 0;
		// A non-numeric uid leaves id at 0, and the profile request below is still sent with that
		// 0.
		try {
			id = Long.valueOf(uid);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// add account to account manager
		if (uid != null && uid.length() > 0) {
			AccountManager.getInstance().addAccount(uid, null, null, null,
					PlatformType.SinaWeibo.name(), null, token, null, 1,
					now, expiresIn);
		}

		// Code 1 is reported before the profile request, so a callback may later also get code 6,
		// as a success or as a cancel.
		if (callback != null) {
			callback.onPlatformSucceeded(platform, 1);
		}
		// 获取用戶资料
		userApi.show(id, new SinaUserInfoListener(activity, platform, callback, uid));
	}

	protected void updateUserInfo(Activity activity, SharePlatform platform, AuthorizeAdapter callback, String id, User user) {
		String avatar = user.avatar_large;
		String nick = user.screen_name;
		// Gender "f" in any case maps to "2"; anything else, including null, maps to "1".
		String gender = "f".equalsIgnoreCase(user.gender) ? String.valueOf(2) : String
				.valueOf(1);
		AccountItem item = AccountManager.getInstance().getAccount(id);
		// An account missing from AccountManager is skipped without error, but code 6 is still
		// reported as success.
		if (item != null) {
			item.cloneAttributes().updateNickName(nick).updateAvatar(avatar).updateGender(gender).submit();
		}
		if (callback != null) {
			callback.onPlatformSucceeded(platform, 6);
		}
	}

	public void removeCurrentAccount(Activity activity, SharePlatform platform, AuthorizeAdapter callback) {
		// Removes whichever account AccountManager marks current, not one looked up by this
		// platform type.
		String account = AccountManager.getInstance().getCurrentAccount();
		AccountManager.getInstance().removeAccount(account);
		if (callback != null) {
			callback.onPlatformSucceeded(platform, 2);
		}
	}

	@Override
	public void cancelAuthorize() {
		// The token is rebuilt from the current account's id and resource. The account is removed
		// only later, when SinaLogoutListener confirms the logout.
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.setUid(AccountManager.getInstance().getCurrentAccount());
		accessToken.setToken(AccountManager.getInstance().getCurrentAccountResource());
		if (accessToken != null && getPlatformInfo() != null) {
			LogoutAPI logoutApi = new LogoutAPI(getActivity(), getPlatformInfo().getAppKey(), accessToken);
			logoutApi.logout(new SinaLogoutListener(getActivity(), this, getShareCallback()));
		}
	}

	@Override
	public void invite(ShareParams params) {
		// An unavailable platform starts authorization and drops this request; the caller must
		// invite again after success.
		if (!isAvailable()) {
			authorize();
			return;
		}
		AccountItem item = AccountManager.getInstance().getPlatformAccountItem(getPlatformType());
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.setUid(item.getAccount());
		accessToken.setToken(item.getResource());
		PlatformInfo info = getPlatformInfo();
		String appKey = info == null ? "" : info.getAppKey();
		StatusesAPI statusApi = new StatusesAPI(getActivity(), appKey, accessToken);
		// Image source order is local path, then Bitmap, then URL, then text only. An exception
		// while decoding or uploading the file falls back to a text-only post.
		if (!TextUtils.isEmpty(params.imgPath)) {
			try {
				Bitmap act = BitmapFactory.decodeFile(params.imgPath);
				statusApi.upload(params.text, act, null, null, new SinaInviteListener(getActivity(), this, getShareCallback()));
			} catch (Exception e) {
				statusApi.update(params.text, null, null, new SinaInviteListener(getActivity(), this, getShareCallback()));
			}
		} else if (params.img != null) {
			statusApi.upload(params.text, params.img, null, null, new SinaInviteListener(getActivity(), this, getShareCallback()));
		} else if (!TextUtils.isEmpty(params.imgUrl)) {
			statusApi.uploadUrlText(params.text, params.imgUrl, null, null, null, new SinaInviteListener(getActivity(), this, getShareCallback()));
		} else {
			statusApi.update(params.text, null, null, new SinaInviteListener(getActivity(), this, getShareCallback()));
		}
	}

	@Override
	public void share(ShareParams params) {
		if (!isAvailable()) {
			authorize();
			return;
		}
		AccountItem item = AccountManager.getInstance().getPlatformAccountItem(getPlatformType());
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.setUid(item.getAccount());
		accessToken.setToken(item.getResource());
		PlatformInfo info = getPlatformInfo();
		String appKey = info == null ? "" : info.getAppKey();
		StatusesAPI statusApi = new StatusesAPI(getActivity(), appKey, accessToken);

		// Unlike invite, share caps the text at 140 chars and writes it back into params. A
		// 150-char text keeps its first 140 chars.
		if (params.text != null && params.text.length() > 140) {
			params.text = params.text.substring(0, 140);
		}

		if (!TextUtils.isEmpty(params.imgPath)) {
			try {
				Bitmap act = BitmapFactory.decodeFile(params.imgPath);
				statusApi.upload(params.text, act, null, null, new SinaShareListener(getActivity(), this, getShareCallback()));
			} catch (Exception e) {
				statusApi.update(params.text, null, null, new SinaShareListener(getActivity(), this, getShareCallback()));
			}
		} else if (params.img != null) {
			statusApi.upload(params.text, params.img, null, null, new SinaShareListener(getActivity(), this, getShareCallback()));
		} else if (!TextUtils.isEmpty(params.imgUrl)) {
			statusApi.uploadUrlText(params.text, params.imgUrl, null, null, null, new SinaShareListener(getActivity(), this, getShareCallback()));
		} else {
			statusApi.update(params.text, null, null, new SinaShareListener(getActivity(), this, getShareCallback()));
		}
	}

	@Override
	public void requestFriends(String account, FriendsRequestListener listener) {
		// Returns without calling the listener when the platform is unavailable or the account is
		// unknown or empty.
		if (!isAvailable()) return;
		AccountItem item = AccountManager.getInstance().getAccount(account);
		if (item == null || item.getAccount() == null || item.getAccount().length() == 0) {
			return;
		}
		Oauth2AccessToken accessToken = new Oauth2AccessToken();
		accessToken.setUid(item.getAccount());
		accessToken.setToken(item.getResource());
		// Unlike share and invite, a missing platform config is not tolerated here;
		// getPlatformInfo throws.
		FriendshipsAPI friendsApi = new FriendshipsAPI(getActivity(), getPlatformInfo().getAppKey(), accessToken);

		// The start value is the uid parsed as a long, or 0 when it is not numeric; up to 200
		// entries are requested.
		Long startCursor = Long.valueOf(0);
		try {
			startCursor = Long.valueOf(accessToken.getUid());
		} catch (Exception e) {
			e.printStackTrace();
		}
		friendsApi.followersActive(startCursor, 200, new SinaFriendsListener(getPlatformType(), account, listener));
	}

	protected class SinaFriendsListener implements RequestListener {
		FriendsRequestListener callback;
		String account;
		PlatformType platformType;

		public SinaFriendsListener(PlatformType platformType, String account, FriendsRequestListener callback) {
			this.platformType = platformType;
			this.account = account;
			this.callback = callback;
		}

		@Override
		public void onComplete(String response) {
			// Any parse exception reports an error and drops the friends already collected.
			// Entries that User.parse cannot read are skipped rather than failing the whole list.
			List<Friend> friends = new ArrayList<Friend>();
			boolean result = false;
			try {
				JSONObject object = new JSONObject(response);
				JSONArray array = object.getJSONArray("users");
				int size = array.length();
				for (int i = 0; i < size; i++) {
					JSONObject json = array.getJSONObject(i);
					User user = User.parse(json);
					if (user == null) continue;
					Friend friend = new Friend();
					friend.setAccount(account);
					// Every friend is tagged with the requesting account and the type name, or
					// "unknown" when the type is null.
					friend.setType(platformType == null ? "unknown" : platformType.name());
					friend.setId(user.id);
					friend.setNickname(user.screen_name);
					friend.setAvatar(user.avatar_large);
					friends.add(friend);
				}
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (result == false) {
				if (callback != null) {
					callback.onRequestFriendsError(platformType, account);
				}
				return;
			}
			if (callback != null) {
				callback.onRequestFriendsList(platformType, account, friends);
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			if (callback != null) {
				callback.onRequestFriendsError(platformType, account);
			}
		}

	}

	protected class SinaInviteListener implements RequestListener {
		Activity activity;
		SharePlatform platform;
		AuthorizeAdapter callback;

		public SinaInviteListener(Activity activity, SharePlatform platform, AuthorizeAdapter callback) {
			this.activity = activity;
			this.platform = platform;
			this.callback = callback;
		}

		@Override
		public void onComplete(String response) {
			// Success is judged only by a response starting with {"created_at". Any other
			// non-empty response reports nothing; an empty one or an SDK exception reports a
			// cancel with code 7.
			if (!TextUtils.isEmpty(response)) {
				if (response.startsWith("{\"created_at\"")) {
					// 发送微博成功
					if (callback != null)
						callback.onPlatformSucceeded(platform, 7);
				}
			} else {
				if (callback != null) {
					callback.onPlatformCancelled(platform, 7);
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			if (callback != null) {
				callback.onPlatformCancelled(platform, 7);
			}
		}
	}

	protected class SinaShareListener implements RequestListener {
		Activity activity;
		SharePlatform platform;
		AuthorizeAdapter callback;

		public SinaShareListener(Activity activity, SharePlatform platform, AuthorizeAdapter callback) {
			this.activity = activity;
			this.platform = platform;
			this.callback = callback;
		}

		@Override
		public void onComplete(String response) {
			// Same rules as SinaInviteListener, reported with code 5.
			if (!TextUtils.isEmpty(response)) {
				if (response.startsWith("{\"created_at\"")) {
					// 发送微博成功
					if (callback != null)
						callback.onPlatformSucceeded(platform, 5);
				}
			} else {
				if (callback != null) {
					callback.onPlatformCancelled(platform, 5);
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			if (callback != null) {
				callback.onPlatformCancelled(platform, 5);
			}
		}
	}

	protected class SinaLogoutListener implements RequestListener {
		Activity activity;
		SharePlatform platform;
		AuthorizeAdapter callback;

		public SinaLogoutListener(Activity activity, SharePlatform platform, AuthorizeAdapter callback) {
			this.activity = activity;
			this.platform = platform;
			this.callback = callback;
		}

		@Override
		public void onComplete(String response) {
			// Logout counts as done only when the JSON "result" field equals "true", ignoring
			// case. removeCurrentAccount then reports success with code 2; any other outcome
			// reports a cancel with code 2.
			if (!TextUtils.isEmpty(response)) {
				boolean result = false;
				try {
					JSONObject object = new JSONObject(response);
					String state = object.getString("result");
					String correct = new String("true");
					if (correct.equalsIgnoreCase(state)) {
						result = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (result) {
					removeCurrentAccount(activity, platform, callback);
				} else {
					if (callback != null) {
						callback.onPlatformCancelled(platform, 2);
					}
				}
			} else {
				if (callback != null) {
					callback.onPlatformCancelled(platform, 2);
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			if (callback != null) {
				callback.onPlatformCancelled(platform, 2);
			}
		}
	}

	public class SinaUserInfoListener implements RequestListener {
		Activity activity;
		SharePlatform platform;
		AuthorizeAdapter callback;
		String uid;

		public SinaUserInfoListener(Activity activity, SharePlatform platform, AuthorizeAdapter callback, String uid) {
			this.activity = activity;
			this.platform = platform;
			this.callback = callback;
			this.uid = uid;
		}

		@Override
		public void onComplete(String response) {
			// An unparseable or empty profile reports a cancel with code 6, and the stored account
			// keeps its old attributes.
			if (!TextUtils.isEmpty(response)) {
				User userInfo = User.parse(response);
				if (userInfo != null) {
					updateUserInfo(activity, platform, callback, uid, userInfo);
				} else {
					if (callback != null) {
						callback.onPlatformCancelled(platform, 6);
					}
				}
			} else {
				if (callback != null) {
					callback.onPlatformCancelled(platform, 6);
				}
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			if (callback != null) {
				callback.onPlatformCancelled(platform, 6);
			}
		}

		protected void updateUserInfo(Activity activity, SharePlatform platform, AuthorizeAdapter callback, String id,
				User user) {
			// Calls through the outer instance so a subclass override of updateUserInfo still
			// runs.
			SinaWeiboPlatform.this.updateUserInfo(activity, platform, callback, id, user);
		}

	}

	public class SinaAuthListener implements WeiboAuthListener {
		Activity activity;
		SharePlatform platform;
		AuthorizeAdapter callback;

		public SinaAuthListener(Activity activity, SharePlatform platform, AuthorizeAdapter callback) {
			this.activity = activity;
			this.platform = platform;
			this.callback = callback;
		}

		@Override
		public void onComplete(Bundle values) {
			// A token that cannot be parsed or has no valid session reports a cancel with code 1.
			// The user cancelling reports onPlatformFailed instead.
			Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
			if (accessToken != null && accessToken.isSessionValid()) {
				onAuthSuccess(activity, platform, callback, accessToken);
			} else {
				if (callback != null) {
					callback.onPlatformCancelled(platform, 1);
				}
			}
		}

		@Override
		public void onCancel() {
			if (callback != null) {
				callback.onPlatformFailed(platform, 1);
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			if (callback != null) {
				callback.onPlatformCancelled(platform, 1);
			}
		}

		protected void onAuthSuccess(Activity activity, SharePlatform platform, AuthorizeAdapter callback,
				Oauth2AccessToken accessToken) {
			// Calls the outer method so a subclass override of onAuthSuccess takes effect.
			SinaWeiboPlatform.this.onAuthSuccess(activity, platform, callback, accessToken);
		}

	}

}
