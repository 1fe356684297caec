/*
 * Logs in to QQ through the Tencent SDK and shares or invites through the QQ share API. login()
 * starts the SDK login, and QQLoginCallback passes its result to handleQQLoginResult. That method
 * stores a social account in UserManager, reports success, then asks the SDK for the user profile.
 * QQUserInfoCallback receives the profile, and updateQQAccountProfile writes nickname, avatar and
 * gender onto the stored account before reporting success a second time. Sharing and inviting run
 * on new threads when a share app key is configured, and fall back to the inherited behaviour
 * otherwise.
 */
package com.sina.sinaraider.sharesdk;

import android.app.Activity;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.platforms.PlatformInfo;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.share.platforms.QQPlatform;
import com.sina.sinagame.sharesdk.AuthorizeAdapter;
import com.sina.sinagame.usercredit.AccountItem;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import java.util.Date;

class QQSharePlatform extends QQPlatform {
	
	/**
	 * Created only when the platform info has a share app key; otherwise it stays null.
	 */
	protected QQAuth qqAuth;
	protected QQShare qqShare;

	public QQSharePlatform(Activity context, AuthorizeAdapter callback) {
		super(context, callback);
		// share() and invite() test the same condition, so qqShare is never handed to a task while
		// it is null.
		if (getPlatformInfo().getAppKeyForShare() != null) {
			qqAuth = QQAuth.createInstance(getPlatformInfo().getAppKeyForShare(),
					RunningEnvironment.getInstance().getApplicationContext());
			qqShare = new QQShare(context, qqAuth.getQQToken());
		}
	}
	
	@Override
	public boolean isAuthorized() {
		// Authorization follows the app-wide login state in UserManager, not whether a QQ token is
		// held.
		return UserManager.getInstance().isLogin();
	}
	
	@Override
	public void login() {
		// With no activity, or a finishing one, login does nothing and no callback fires.
		if (getActivity() != null && !getActivity().isFinishing()) {
			final PlatformInfo pfInfo = getPlatformInfo();
			if (pfInfo != null) {
				Tencent qqApi = Tencent.createInstance(pfInfo.getAppId(),
				        getActivity());
				
				String scope = "all";
				qqApi.login(getActivity(), scope, new QQLoginCallback(
	                    getActivity(), toSharePlatform(), getShareCallback()));
			}
		}
	}
	
	protected void handleQQLoginResult(Activity activity,
            com.sina.sinagame.share.callback.SharePlatform sharePlatform,
            AuthorizeAdapter shareListener, String openId, String accessToken,
            String expires) {

        // The ten-day floor is 1000 * 3600 * 24 * 10 = 864,000,000 ms after this moment.
        Date now = new Date();
        Date defaultExpireAt = new Date(
        		now.getTime() + 1000l * 3600 * 24 * 10);
        Date expireAt = null;
        // A null or non-numeric expires makes Long.valueOf throw, which leaves expireAt null so
        // the floor applies. Example: "7776000" seconds gives now plus 90 days, which is kept;
        // "3600" gives one hour, which is below the floor, so ten days is used.
        try {
            expireAt = new Date(new Date().getTime()
                    + Long.valueOf(expires) * 1000l);
        } catch (Exception e) {

        }

        // the expiry is at least ten days from now
        if (expireAt == null
                || expireAt.getTime() < defaultExpireAt.getTime()) {
            expireAt = defaultExpireAt;
        }
        
        // The SDK token is given the raw expires string, not the adjusted expireAt.
        QQToken qqInfo = new QQToken(getPlatformInfo().getAppId());
        qqInfo.setAccessToken(accessToken, expires);
        qqInfo.setOpenId(openId);

        // A null or empty openId stores no account, but success is still reported and the profile
        // is still requested.
        if (openId != null && openId.length() > 0) {
            UserManager.getInstance().addSocialAccount(
                    openId, null, null, null, PlatformType.QQ.name(), null,
                    accessToken, null, 1,
                    now, expireAt);
        }

        if (shareListener != null) {
            shareListener.onPlatformSucceeded(sharePlatform, 1);
        }

        // The profile arrives asynchronously through QQUserInfoCallback, which leads to a second
        // success report with code 6.
        new UserInfo(getActivity(), qqInfo).getUserInfo(new QQUserInfoCallback(
                activity, sharePlatform, shareListener, openId));
    }
	
	protected void updateQQAccountProfile(Activity activity,
            com.sina.sinagame.share.callback.SharePlatform sharePlatform,
            AuthorizeAdapter shareListener, String openId, String avatar,
            String nickname, String genderValue) {

        // The literal "女", compared ignoring case, maps to code 2; any other value, including
        // null, maps to 1.
        String genderCode = String.valueOf(1);
        if ("女".equalsIgnoreCase(genderValue)) {
            genderCode = String.valueOf(2);
        }

        AccountItem accountItem = UserManager.getInstance().getSocialAccount(
                openId);

        // Only an account already stored under openId is changed: the edits go onto a clone, which
        // is written back through updateSocialAccount. If no account is found, nothing is saved,
        // but success is still reported.
        if (accountItem != null) {
            AccountItem account = accountItem.cloneAttributes();
            account.updateNickName(nickname).updateAvatar(avatar)
                    .updateGender(genderCode);
            UserManager.getInstance().updateSocialAccount(account);
        }

        if (shareListener != null) {
            shareListener.onPlatformSucceeded(sharePlatform, 6);
        }
    }
	
	@Override
	public void share(ShareParams params) {
		// Without a share app key qqShare was never created, so the inherited share path is used.
		if (getPlatformInfo().getAppKeyForShare() != null) {
			new Thread(new QQShareTask(qqShare, params)).start();
		} else {
			super.share(params);
		}
	}
	
	@Override
	public void invite(ShareParams params) {
		if (getPlatformInfo().getAppKeyForShare() != null) {
			new Thread(new QQInviteTask(qqShare, params)).start();
		} else {
			super.invite(params);
		}
	}
	
	/**
	 * Logs the loaded profile and forwards it to the enclosing platform's updateQQAccountProfile.
	 */
	protected class QQUserInfoCallback extends UserInfoListener {

        public QQUserInfoCallback(Activity activity,
                com.sina.sinagame.share.callback.SharePlatform sharePlatform,
                AuthorizeAdapter shareListener,
                String openId) {
            super(activity, sharePlatform, shareListener, openId);
        }

        @Override
        protected void onUserInfoLoaded(Activity activity,
                com.sina.sinagame.share.callback.SharePlatform sharePlatform,
                AuthorizeAdapter shareListener, String openId, String avatar,
                String nickname, String gender) {
            LogUtils.d("UI",
                    "id=[" + openId + "], protocol=[QQ],  name=[" + nickname
                            + "], gender=[" + gender + "]");

            updateQQAccountProfile(activity, sharePlatform, shareListener,
                    openId, avatar, nickname, gender);
    	}
    }
	
	/**
	 * Routes a completed SDK login into the enclosing platform's handleQQLoginResult.
	 */
	protected class QQLoginCallback extends LoginListener {

        public QQLoginCallback(Activity activity,
                com.sina.sinagame.share.callback.SharePlatform sharePlatform,
                AuthorizeAdapter shareListener) {
            super(activity, sharePlatform, shareListener);
        }

        @Override
        public void onLoginCompleted(Activity activity,
                com.sina.sinagame.share.callback.SharePlatform sharePlatform,
                AuthorizeAdapter shareListener, String openId,
                String accessToken, String expires) {
        	handleQQLoginResult(activity, sharePlatform, shareListener, openId,
                    accessToken, expires);
        }

    }
}
