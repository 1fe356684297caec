/*
 * Gates Sina Weibo sharing on login and token expiry and runs Weibo authorization. share
 * authorizes when the platform is unavailable, opens ExpiresConfirmDialog when the stored token
 * has expired, and otherwise appends the web URL to the text and defers to the superclass. login
 * chooses web or app-based SSO from the installed Weibo app's versionCode; on success
 * WeiboAuthListener2 calls onAuthorizeComplete, which saves the account, reports state 1 and
 * requests the profile, and WeiboUserInfoListener then calls onUserInfoFetched, which fills
 * nickname, avatar and gender and reports state 6.
 */
package com.sina.sinaraider.sharesdk;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.sina.sinagame.share.callback.SharePlatform;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.share.platforms.PlatformInfo;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.AuthorizeAdapter;
import com.sina.sinagame.usercredit.AccountItem;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;

import java.util.Date;
import java.util.List;

/**
 * 新浪微博
 * 
 */
class SinaWeiboPlatform extends com.sina.sinagame.share.platforms.SinaWeiboPlatform {

    public SinaWeiboPlatform(Activity activity, AuthorizeAdapter authorizeAdapter) {
        super(activity, authorizeAdapter);
    }

    /**
     * Removal runs on a fresh thread through PlatformStartTask, so this returns before the account
     * is removed.
     */
    @Override
    public void cancelAuthorize() {
        new Thread(new PlatformStartTask(this)).start();
    }

    @Override
    public void share(ShareParams params) {
        if (!isAvailable()) {
            authorize();
        } else {
            AccountItem accountItem = AccountManager.getInstance().getPlatformAccountItem(getPlatformType());
            // Expired means the current time is at or past the stored expiry; the dialog then
            // replaces the share and params are not used.
            if (accountItem != null && accountItem.getExpiresin() != null
                    && new Date().getTime() >= accountItem.getExpiresin().getTime()) {
                ExpiresConfirmDialog dialog = new ExpiresConfirmDialog(getActivity());
                dialog.create().show();
            } else {
                // The URL is appended with no separator and written back into the caller's params;
                // text "Hi" with URL "u" becomes "Hiu".
                if (params != null && params.getText() != null) {
                    String text = params.getText();
                    String web_url = params.getWeb_url();
                    if (web_url != null && web_url.length() > 0) {
                        text = text + web_url;
                    }
                    params.setText(text);
                }
                super.share(params);
            }
        }
    }

    /**
     * Authorization here follows UserManager's login state, not this platform's token.
     */
    @Override
    public boolean isAuthorized() {
        return UserManager.getInstance().isLogin();
    }

    @Override
    public void login() {
        // Returns without starting authorization when the activity is missing or finishing, or
        // when no PlatformInfo exists.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        PlatformInfo platformInfo = getPlatformInfo();
        if (platformInfo == null) {
            return;
        }

        // Stays 0 when no installed package matches, which sends login down the web path.
        int weiboSsoCode = 0;
        List<PackageInfo> infos = getActivity().getPackageManager().getInstalledPackages(0);
        if (infos != null) {
            for (PackageInfo info : infos) {
                if (info != null) {
                    // Package names are compared case-insensitively and the first match wins.
                    if (new String("com.sina.weibo").equalsIgnoreCase(info.packageName)) {
                        weiboSsoCode = info.versionCode;
                        break;
                    }
                }
            }
        }
        String mAppKey = platformInfo.getAppKey();
        String mRedirecttUrl = platformInfo.getRedirectUrl();
        String mScope = platformInfo.getScope();
        ssoHandler = new SsoHandler(getActivity(), new AuthInfo(getActivity(), mAppKey, mRedirecttUrl, mScope));

        // Versions below 611, including 0 for a missing app, use authorizeWeb; 611 or higher uses
        // authorize.
        if (weiboSsoCode < 611) {
            ssoHandler.authorizeWeb(new WeiboAuthListener2(getActivity(), this, getShareCallback()));
        } else {
            ssoHandler.authorize(new WeiboAuthListener2(getActivity(), this, getShareCallback()));
        }

    }

    /**
     * Stores the new Weibo account and starts the profile fetch after a successful authorization.
     */
    protected void onAuthorizeComplete(Activity activity, SharePlatform platform, AuthorizeAdapter authAdapter,
            Oauth2AccessToken accessToken) {
        String userId = accessToken.getUid();
        String token = accessToken.getToken();
        Date current = new Date();
        // Ten days ahead: 10*24*60*60*1000 = 864,000,000 ms, which fits in an int, so the int
        // product does not overflow.
        Date remind = new Date(current.getTime() + 10 * 24 * 60 * 60 * 1000);
        Date expire = remind;
        // If reading the token's expiry throws, the ten-day value is kept.
        try {
            expire = new Date(accessToken.getExpiresTime());
        } catch (Exception e) {
        }
        // Expiry is floored at ten days from now; a token reported to expire in three days is
        // stored as expiring in ten.
        if (expire == null || expire.getTime() < remind.getTime()) {
            expire = remind;
        }

        /* 保存该帐号 */
        String consumerKey = platform == null || platform.getPlatformInfo() == null ? null : platform
                .getPlatformInfo().getAppKey();
        UsersAPI userApi = new UsersAPI(activity, consumerKey, accessToken);

        // uid stays 0 when userId is null or not a number, and show is still called with 0.
        long uid = 0;
        try {
            uid = Long.valueOf(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The account is saved only when the Weibo uid is non-empty, along with the token, the
        // current time and the computed expiry.
        if (userId != null && userId.length() > 0) {
            UserManager.getInstance().addSocialAccount(userId, null, null, null, PlatformType.SinaWeibo.name(), null,
                    token, null, 1, current, expire);
        }

        // State 1 is reported after saving and before the profile request starts.
        if (authAdapter != null) {
            authAdapter.notifyState(platform, 1);
        }

        WeiboUserInfoListener mUserInfoRequestListener = new WeiboUserInfoListener(activity, platform, authAdapter,
                userId);
        userApi.show(uid, mUserInfoRequestListener);
    }

    /**
     * Copies the Weibo profile onto the saved account; gender "f" in any case maps to "2", and
     * anything else, null included, maps to "1".
     */
    protected void onUserInfoFetched(Activity activity, SharePlatform platform, AuthorizeAdapter authAdapter,
            String userId, User userInfo) {
        String profile_image = userInfo.avatar_large;
        String screen_name = userInfo.screen_name;
        String gender = "f".equalsIgnoreCase(userInfo.gender) ? String.valueOf(2) : String.valueOf(1);
        AccountItem oldItem = UserManager.getInstance().getSocialAccount(userId);
        // Without a saved account for userId nothing is updated, but state 6 is still reported.
        if (oldItem != null) {
            // Changes go onto a clone, and that clone is what updateSocialAccount receives.
            AccountItem newItem = oldItem.cloneAttributes();
            newItem.updateNickName(screen_name)
                    .updateAvatar(profile_image)
                    .updateGender(gender);
            UserManager.getInstance().updateSocialAccount(newItem);
        }

        if (authAdapter != null) {
            authAdapter.notifyState(platform, 6);
        }
    }

    /**
     * Forwards a successful authorization to the enclosing platform's onAuthorizeComplete.
     */
    protected class WeiboAuthListener2 extends SinaAuthListener {

        public WeiboAuthListener2(Activity activity, SharePlatform delegate, AuthorizeAdapter adapter) {
            super(activity, delegate, adapter);
        }

        @Override
        protected void onAuthSuccess(Activity activity, SharePlatform platform, AuthorizeAdapter authAdapter,
                Oauth2AccessToken accessToken) {
            SinaWeiboPlatform.this.onAuthorizeComplete(activity, platform, authAdapter, accessToken);
        }

    }

    /**
     * Forwards the fetched Weibo User to the enclosing platform's onUserInfoFetched, along with
     * the uid this listener was built with.
     */
    protected class WeiboUserInfoListener extends SinaUserInfoListener {

        public WeiboUserInfoListener(Activity activity, SharePlatform delegate, AuthorizeAdapter adapter, String userId) {
            super(activity, delegate, adapter, userId);
        }

        @Override
        protected void updateUserInfo(Activity activity, SharePlatform platform, AuthorizeAdapter authAdapter,
                String userId, User userInfo) {
            SinaWeiboPlatform.this.onUserInfoFetched(activity, platform, authAdapter, userId, userInfo);

        }

    }
}
