/*
 * Abstract base for share platforms. It holds the host Activity, the platform type and an optional
 * AuthorizeAdapter for results. getPlatformInfo looks up the PlatformManager singleton's config
 * for the type set through setPlatformType, so subclasses must set a type first. Every action
 * (authorize, login, share, invite, friend lists, logout) throws IllegalArgumentException until a
 * subclass overrides it. isAuthorized always returns false and onActivityResult does nothing.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;
import android.content.Intent;

import com.sina.sinagame.share.callback.FriendsRequestListener;
import com.sina.sinagame.share.callback.SharePlatform;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.sharesdk.AuthorizeAdapter;
import com.sina.sinagame.usercredit.AccountManager;

public abstract class BasePlatform implements SharePlatform {
	private Activity activity;
	private PlatformType platformType;
	/**
	 * Null when the one-argument constructor is used, so callers of getShareCallback must check
	 * for null.
	 */
	private AuthorizeAdapter shareCallback;

	public BasePlatform(Activity activity) {
		this.activity = activity;
	}

	public BasePlatform(Activity activity, AuthorizeAdapter shareCallback) {
		this(activity);
		this.shareCallback = shareCallback;
	}

	@Override
	public PlatformInfo getPlatformInfo() {
		// Fails fast instead of returning null, so subclasses can use the result without a null
		// check.
		PlatformType type = getPlatformType();
		if (type == null) {
			throw new IllegalArgumentException("PlatformType == null! Are you setType(PlatformType)?");
		}
		PlatformInfo info = PlatformManager.getInstance().getPlatformInfo(type);
		if (info == null) {
			throw new IllegalArgumentException("PlatformInfo == null! config lost please refer sharelib.xml");
		}
		return info;
	}

	public void setPlatformType(PlatformType type) {
		platformType = type;
	}

	@Override
	public PlatformType getPlatformType() {
		return platformType;
	}

	@Override
	public Activity getActivity() {
		return activity;
	}

	public SharePlatform toSharePlatform() {
		return this;
	}

	public AuthorizeAdapter getShareCallback() {
		return shareCallback;
	}

	/**
	 * 平台是否可用
	 */
	@Override
	public boolean isAvailable() {
		// Available means AccountManager has a non-empty account for this type; a null type is
		// passed through unchanged.
		String account = AccountManager.getInstance().getPlatformAccount(getPlatformType());
		return account != null && account.length() > 0;
	}

	/**
	 * 平台注册
	 */
	@Override
	public void authorize() {
		throw new IllegalArgumentException("Are you implement authorize()?");
	}

	/**
	 * 平台注销
	 */
	@Override
	public void cancelAuthorize() {
		throw new IllegalArgumentException("Are you implement removeAccount()?");
	}

	/**
	 * 平台是否已认证
	 */
	@Override
	public boolean isAuthorized() {
		// Constant false; no state is consulted.
		return false;
	}

	@Override
	public void login() {
		throw new IllegalArgumentException("Are you implement login()?");
	}

	/**
	 * No-op by default; subclasses whose SDK delivers results through the Activity must override
	 * and forward them.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * 邀请
	 */
	@Override
	public void invite(ShareParams params) {
		throw new IllegalArgumentException("Are you implement invite(ShareParams)?");
	}

	@Override
	public void share(ShareParams params) {
		throw new IllegalArgumentException("Are you implement share(ShareParams)?");
	}

	/**
	 * 朋友列表
	 */
	@Override
	public void requestFriends(String account, FriendsRequestListener listener) {
		throw new IllegalArgumentException("Are you implement listFriends()?");
	}

}
