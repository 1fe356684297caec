/*
 * Logs in to QQ through a web page instead of the QQ SDK, and shares or invites through the QQ
 * share API. login() opens QQLoginActivity on an authorize URL and registers a pending request
 * under a transaction id. requestQQToken then runs QQTokenFetchTask on a new thread, which either
 * exchanges a code or passes a ready token to QQWebLoginCallback. handleQQLoginResult stores the
 * social account, reports success and starts QQUserInfoFetchTask, whose QQWebUserInfoCallback
 * updates the stored profile and reports success again. parseQueryToMap turns query-string replies
 * into a map for the token exchange.
 */
package com.sina.sinaraider.sharesdk;

import android.app.Activity;
import android.content.Intent;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.platforms.PlatformInfo;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.share.platforms.QQPlatform;
import com.sina.sinagame.sharesdk.AuthorizeAdapter;
import com.sina.sinagame.sharesdk.PendingAuthRequest;
import com.sina.sinagame.usercredit.AccountItem;
import com.sina.sinaraider.activity.QQLoginActivity;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QQWebLoginPlatform extends QQPlatform {
	
	/** QQ's OAuth host; the system property "sinaraider.qq.graph.host" points it at another (a stand-in). */
	public static String graphHost = System.getProperty("sinaraider.qq.graph.host", "https://graph.qq.com/");
	
	/**
	 * Created only when a share app key exists; share() and invite() check the same key before
	 * they use qqShare.
	 */
	protected QQAuth qqAuth;
	protected QQShare qqShare;

	public QQWebLoginPlatform(Activity context, AuthorizeAdapter callback) {
		super(context, callback);
		if (getPlatformInfo().getAppKeyForShare() != null) {
			qqAuth = QQAuth.createInstance(getPlatformInfo().getAppKeyForShare(),
					RunningEnvironment.getInstance().getApplicationContext());
			qqShare = new QQShare(context, qqAuth.getQQToken());
		}
	}
	
	@Override
	public boolean isAuthorized() {
		// Authorization reflects UserManager's login state, not a held QQ token.
		return UserManager.getInstance().isLogin();
	}
	
	@Override
	public void login() {
		// With no activity, or a finishing one, login does nothing and reports nothing.
		if (getActivity() != null && !getActivity().isFinishing()) {
			final PlatformInfo pfInfo = getPlatformInfo();
			if (pfInfo != null) {
				// 在网页中登录 QQ，直接获取 token
				String transaction = buildTransactionId("webpage");
				StringBuilder buf = new StringBuilder();
				buf.append(graphHost).append("oauth2.0/authorize?");
				// response_type=token asks for the token itself in the redirect rather than a
				// code; the state and scope values are fixed.
				buf.append("response_type=").append("token");
				buf.append("&client_id=").append(pfInfo.getAppId());
				buf.append("&redirect_uri=").append("http://www.gameportal.example/");
				buf.append("&state=").append("3d6be0a4035d839573b04816624a415e");
				buf.append("&scope=").append("get_user_info,list_album,upload_pic,do_like");
				buf.append("&g_ut=").append(1);
				buf.append("&display=").append("pc");
				final String url = buf.toString();

				final Intent intent = new Intent(getActivity(), QQLoginActivity.class);
				intent.putExtra("web_title", "登陆");
				intent.putExtra("web_url", url);
				intent.putExtra("transaction", transaction);
				getActivity().startActivity(intent);
				// The pending request is stored with ShareManager under the same transaction id
				// that the intent extras carry to the activity.
				ShareManager.getInstance().addWxAgent(transaction,
	                    new PendingAuthRequest(QQWebLoginPlatform.this,
	                            1, getShareCallback()));
			}
		}
	}
	
	/**
	 * Pass a null authCode to use the given openId, accessToken and expires directly, or pass a
	 * code to have it exchanged. Either way, the resulting callbacks run on the new thread, not
	 * the caller's.
	 */
	public void requestQQToken(final String authCode, final String openId, final String accessToken,
			final String expires) {
		new Thread(new QQTokenFetchTask(this, authCode, openId, accessToken,
				expires)).start();
	}
	
	protected void handleQQLoginResult(Activity activity,
            com.sina.sinagame.share.callback.SharePlatform sharePlatform,
            AuthorizeAdapter shareListener, String openId, String accessToken,
            String expires) {

        // Example: expires "7776000" (90 days in seconds) lands past the 864,000,000 ms ten-day
        // floor and is kept. "3600", null and "abc" all end at the floor; the last two do so
        // because Long.valueOf throws.
        Date now = new Date();
        Date defaultExpireAt = new Date(
        		now.getTime() + 1000l * 3600 * 24 * 10);
        Date expireAt = null;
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

        // An empty openId skips storage, but success is still reported and the profile fetch still
        // starts.
        if (openId != null && openId.length() > 0) {
            UserManager.getInstance().addSocialAccount(
                    openId, null, null, null, PlatformType.QQ.name(), null,
                    accessToken, null, 1,
                    now, expireAt);
        }

        if (shareListener != null) {
            shareListener.onPlatformSucceeded(sharePlatform, 1);
        }

        // The profile is fetched on its own thread; QQWebUserInfoCallback then calls
        // updateQQAccountProfile, which reports success again with code 6.
        new Thread(new QQUserInfoFetchTask(this, accessToken, openId, activity,
        		sharePlatform, shareListener)).start();
    }
	
	protected void updateQQAccountProfile(Activity activity,
            com.sina.sinagame.share.callback.SharePlatform sharePlatform,
            AuthorizeAdapter shareListener, String openId, String avatar,
            String nickname, String genderValue) {

        // The literal "女", compared ignoring case, becomes code 2; every other value, null
        // included, becomes 1.
        String genderCode = String.valueOf(1);
        if ("女".equalsIgnoreCase(genderValue)) {
            genderCode = String.valueOf(2);
        }

        AccountItem accountItem = UserManager.getInstance().getSocialAccount(
                openId);

        // Only an account already saved under openId is changed, through a clone that is written
        // back with updateSocialAccount.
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
		// With no share app key qqShare is null, so the inherited share is used.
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
	 * Appends the current time in milliseconds to the prefix: "webpage" at 123 ms gives
	 * "webpage123", and a null prefix gives just the digits. Two calls within the same millisecond
	 * produce the same id.
	 */
	protected String buildTransactionId(String prefix) {
		return (prefix == null) ? String.valueOf(System.currentTimeMillis())
				: (prefix + System.currentTimeMillis());
	}
	
	// splits "k1=v1&k2" into [k1, v1, k2, null]
	protected List<String> parseQueryParams(String url) {
		// Names and values are not URL-decoded, and a value keeps any later '=' ("a=b=c" gives a,
		// b=c). Empty input yields ["", null], and a trailing '&' adds a final empty name with a
		// null value. The list always has even length.
		List<String> params = new ArrayList<String>();
		
		int pos = 0;
		int len = url.length();
		int sep = 0;
		// The <= test lets the text after the last '&' be parsed once. Trace "k1=v1&k2": at pos 0,
		// '&' is at 5 and '=' at 2, giving k1, v1. At pos 6 there is no '&', so sep becomes 8;
		// with no '=', this gives k2, null. pos then becomes 9 and the loop ends.
		while (pos <= len) {
			// parse parameter
			sep = url.indexOf('&', pos);
			if (sep == -1) {
				sep = len;
			}
			int split = url.indexOf('=', pos);
			// An '=' found beyond the current '&' belongs to a later pair, so this pair has no
			// value.
			if (split == -1 || split > sep) {
				params.add(url.substring(pos, sep));
				params.add(null);
			} else {
				params.add(url.substring(pos, split));
				params.add(url.substring(split + 1, sep));
			}
			
			// ready for next one
			pos = sep + 1;
		}
		
		return params;
	}
	
	/**
	 * Reads the list as name/value pairs and expects an even length, which parseQueryParams always
	 * produces; a repeated name keeps its last value.
	 */
	protected Map<String, String> toParamMap(List<String> params) {
		Map<String, String> map = new HashMap<String, String>();
		
		int nameIndex = 0;
		int valueIndex = 1;
		int count = params.size();
		while (nameIndex < count) {
			String name = params.get(nameIndex);
			String value = params.get(valueIndex);
			map.put(name, value);
			nameIndex += 2;
			valueIndex += 2;
		}
		
		return map;
	}
	
	protected Map<String, String> parseQueryToMap(String url) {
		List<String> params = parseQueryParams(url);
		return toParamMap(params);
	}
	
	/**
	 * Routes a ready web token into handleQQLoginResult; QQTokenFetchTask creates one of these for
	 * its no-code branch.
	 */
	protected class QQWebLoginCallback extends LoginListener {

        public QQWebLoginCallback(Activity activity,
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
	
	/**
	 * Created by the fetch tasks as an inner instance of this platform; it logs the profile and
	 * applies it through updateQQAccountProfile.
	 */
	protected class QQWebUserInfoCallback extends UserInfoListener {

        public QQWebUserInfoCallback(Activity activity,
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
	
}
