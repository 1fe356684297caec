/*
 * Connects the app to QQ login and sharing through the Tencent SDK and keeps a local account
 * record in step with it. authorize() starts the SDK login with a LoginListener, which passes
 * openid, token and expiry to saveAccount. saveAccount stores the account, reports code 1, then
 * asks the SDK for the user's profile through a UserInfoListener, whose result reaches
 * updateProfile and reports code 6. share() and invite() each build a Bundle from ShareParams on a
 * new thread and send it through the QQShare made in the constructor. cancelAuthorize() removes
 * the stored account on a background thread via LogoutTask2 and reports code 2.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.share.callback.FriendsRequestListener;
import com.sina.sinagame.share.callback.SharePlatform;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.sharesdk.AuthorizeAdapter;
import com.sina.sinagame.usercredit.AccountItem;
import com.sina.sinagame.usercredit.AccountManager;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Date;

import org.json.JSONObject;

/**
 * QQ platform.
 */
public class QQPlatform extends BasePlatform {

    /**
     * Built once in the constructor from the platform's app id; its token seeds the QQShare below.
     */
    protected QQAuth auth;

    protected QQShare share;

    /**
     * Sent as req_type by both QQShareTask and QQInviteTask; this class never changes it.
     */
    private int shareType = 1;

    /**
     * Sent as cflag by both share tasks; it stays 0 here.
     */
    private int shareFlags = 0;

    public QQPlatform(Activity activity, AuthorizeAdapter shareCallback) {
        super(activity, shareCallback);
        setPlatformType(PlatformType.QQ);
        // Uses the application context rather than the activity, while the QQShare below is bound
        // to the activity passed in.
        this.auth = QQAuth.createInstance(this.getPlatformInfo().getAppId(), RunningEnvironment.getInstance()
                .getApplicationContext());
        // Both share() and invite() send through this one instance, so it must exist before either
        // is called.
        this.share = new QQShare(activity, this.auth.getQQToken());
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable();
    }

    @Override
    public void cancelAuthorize() {
        // Account removal and the code-2 notification run on a new thread, so the callback is
        // invoked off the caller's thread.
        new Thread(new LogoutTask2(this)).start();
    }

    @Override
    public void requestFriends(String access_token, FriendsRequestListener listener) {
    }

    @Override
    public void authorize() {
        // Login needs a live activity to show the SDK's UI; if it is null or finishing, or the
        // platform info is missing, nothing happens and no callback is sent.
        if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            PlatformInfo info = this.getPlatformInfo();
            if (info != null) {
                // A fresh Tencent instance is made on each call and asked for the "all" scope; the
                // listener captures the current activity, platform and callback.
                Tencent.createInstance(info.getAppId(), this.getActivity()).login(this.getActivity(), "all",
                        new LoginListener(this.getActivity(), this.toSharePlatform(), this.getShareCallback()));
            }
        }
    }
    
    

    /**
     * Finds the stored account id for this platform type and removes it, then reports code 2 if a
     * callback is set; it makes no SDK call itself.
     */
    protected void clearAccount(Activity activity, SharePlatform info, AuthorizeAdapter callback) {
        String account = AccountManager.getInstance().getPlatformAccount(info.getPlatformType());
        AccountManager.getInstance().removeAccount(account);
        if (callback != null) {
            callback.notifyResult(info, 2);
        }
    }

    @Override
    public void share(ShareParams params) {
        LogUtils.d("SHARE", "QQ.share()");
        // The Bundle is built and shareToQQ is called on a new thread; results come back through
        // QQShareListener with code 5.
        new Thread(new QQShareTask(share, params)).start();
    }

    @Override
    public void invite(ShareParams params) {
        LogUtils.d("SHARE", "QQ.invite()");
        // Same path as share(), but results come back through QQInviteListener with code 7.
        new Thread(new QQInviteTask(share, params)).start();
    }

    @SuppressWarnings("unused")
    protected void saveAccount(Activity activity, SharePlatform info, AuthorizeAdapter callback, String id,
            String token, String expires_in) {
        // The login time, stored as the account's start date in addAccount.
        Date defaultExpiresAt = new Date();
        // Expiry is at least ten days from now.
        Date defaultExpiresAtMax = new Date(defaultExpiresAt.getTime() + 864000000L);
        Long now = new Date().getTime();
        Date expiresAt = null;
        try {
            // Worked example: expires_in "7776000" gives now plus 7,776,000,000 ms, beyond ten
            // days, so it is kept; "3600" gives now plus 3,600,000 ms and is replaced below. A
            // null or non-numeric value throws, the exception is swallowed, and expiresAt stays
            // null.
            expiresAt = new Date(now + Long.valueOf(expires_in) * 1000L);
        } catch (Exception e) {
        }
        // Any expiry under the ten-day mark, or one that could not be parsed, becomes the ten-day
        // value.
        if (expiresAt == null || expiresAt.getTime() < defaultExpiresAtMax.getTime()) {
            expiresAt = defaultExpiresAtMax;
        }
        // The token object is built from the raw values, not the clamped expiry, and is used only
        // to load the user's profile below.
        QQToken qqToken = new QQToken(this.getPlatformInfo().getAppId());
        qqToken.setAccessToken(token, expires_in);
        qqToken.setOpenId(id);
        // A null or empty id skips storing the account, yet code 1 is still reported and the
        // profile request is still sent.
        if (id != null && id.length() > 0) {
            AccountManager.getInstance().addAccount(id, null, null, null, PlatformType.QQ.name(), null, token, null,
                    1, defaultExpiresAt, expiresAt);
        }
        if (callback != null) {
            // Code 1 is reported before the profile load, so callers hear of login success before
            // nickname, avatar and gender arrive with code 6.
            callback.notifyResult(info, 1);
        }
        UserInfo userInfo = new UserInfo(this.getActivity(), qqToken);
        // Runs asynchronously; the listener carries the openid so the profile can be matched to
        // the account stored above.
        userInfo.getUserInfo(new UserInfoListener(activity, info, callback, id));
    }

    protected void updateProfile(Activity activity, SharePlatform info, AuthorizeAdapter callback, String openId,
            String userIcon, String userName, String gender) {
        // Only the exact value 女 maps to "2"; any other text, including null, maps to "1".
        String _gender = "女".equalsIgnoreCase(gender) ? String.valueOf(2) : String
                .valueOf(1);
        AccountItem account = AccountManager.getInstance().getAccount(openId);
        // If no account is stored under this openid, the profile update is skipped but code 6 is
        // still reported.
        if (account != null) {
            // Edits a copy of the account's attributes and applies them with submit().
            account.cloneAttributes().updateNickName(userName).updateAvatar(userIcon).updateGender(_gender).submit();
        }
        if (callback != null) {
            callback.notifyResult(info, 6);
        }
    }

    @SuppressWarnings("unused")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with request code 10103 is handed to the SDK; every other
        // result is dropped here.
        if (resultCode == Activity.RESULT_OK && requestCode == 10103) {
            Tencent.handleResultData(data,
                    new QQShareListener(this.getActivity(), this.toSharePlatform(), this.getShareCallback()));
        }
    }

    /**
     * Receives the SDK login result; success failures, errors and cancels all report with code 1.
     */
    public class LoginListener implements IUiListener {

        Activity activity;

        SharePlatform shareInfo;

        AuthorizeAdapter callback;

        public LoginListener(Activity activity, SharePlatform shareInfo, AuthorizeAdapter callback) {
            this.activity = activity;
            this.shareInfo = shareInfo;
            this.callback = callback;
        }

        @Override
        public void onComplete(Object values) {
            // Each field is read on its own, so a missing key leaves only that value null, since
            // invalid is only ever null.
            String uid = null;
            String token = null;
            String expires_in = null;
            String invalid = null;
            if (values != null) {
                if (values instanceof JSONObject) {
                    JSONObject result = (JSONObject) values;
                    try {
                        uid = result.getString("openid");
                    } catch (Exception e) {
                        e.printStackTrace();
                        uid = invalid;
                    }
                    try {
                        token = result.getString("access_token");
                    } catch (Exception e) {
                        e.printStackTrace();
                        token = invalid;
                    }
                    try {
                        expires_in = result.getString("expires_in");
                    } catch (Exception e) {
                        e.printStackTrace();
                        expires_in = invalid;
                    }
                }
            }
            LogUtils.d("UI", "id=[" + uid + "], protocol=[QQ]");
            // Login counts as failed without both a non-empty token and a non-empty openid; a
            // missing expires_in is allowed because saveAccount falls back to ten days.
            if (token == null || token.length() <= 0 || uid == null || uid.length() <= 0) {
                if (callback != null) {
                    callback.notifyError(shareInfo, 1);
                }
                return;
            }
            // Passes the outer platform's current activity, platform and callback rather than this
            // listener's own fields.
            this.onLoginCompleted(QQPlatform.this.getActivity(), QQPlatform.this.toSharePlatform(),
                    QQPlatform.this.getShareCallback(), uid, token, expires_in);
        }

        @Override
        public void onError(UiError arg0) {
            if (callback != null) {
                callback.notifyError(shareInfo, 1);
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.notifyCancel(shareInfo, 1);
            }
        }

        public void onLoginCompleted(Activity activity, SharePlatform info, AuthorizeAdapter callback, String id,
                String token, String expires_in) {
            QQPlatform.this.saveAccount(activity, info, callback, id, token, expires_in);
        }
    }

    /**
     * Receives the profile reply requested in saveAccount and keeps the openid used to find the
     * stored account.
     */
    public class UserInfoListener implements IUiListener {

        Activity activity;

        SharePlatform shareInfo;

        AuthorizeAdapter callback;

        String openId;

        public UserInfoListener(Activity activity, SharePlatform shareInfo, AuthorizeAdapter callback, String openId) {
            this.activity = activity;
            this.shareInfo = shareInfo;
            this.callback = callback;
            this.openId = openId;
        }

        @Override
        public void onComplete(Object values) {
            String userIcon = null;
            String userName = null;
            String gender = null;
            String code = null;
            // A reply that is not a JSONObject, or whose ret is missing or not "0", is reported as
            // error code 6.
            if (values != null && values instanceof JSONObject) {
                JSONObject valuesObj = (JSONObject) values;
                try {
                    code = valuesObj.getString("ret");
                } catch (Exception e) {
                    e.printStackTrace();
                    code = null;
                }
                if (String.valueOf(0).equalsIgnoreCase(code)) {
                    try {
                        // The figureurl_qq_2 avatar is preferred; figureurl_qq_1 is read only when
                        // that one is missing or empty.
                        userIcon = valuesObj.getString("figureurl_qq_2");
                    } catch (Exception e) {
                        e.printStackTrace();
                        userIcon = null;
                    }
                    if (userIcon == null || userIcon.length() == 0) {
                        try {
                            userIcon = valuesObj.getString("figureurl_qq_1");
                        } catch (Exception e) {
                            e.printStackTrace();
                            userIcon = null;
                        }
                    }
                    try {
                        userName = valuesObj.getString("nickname");
                    } catch (Exception e) {
                        e.printStackTrace();
                        userName = null;
                    }
                    try {
                        gender = valuesObj.getString("gender");
                    } catch (Exception e) {
                        e.printStackTrace();
                        gender = null;
                    }
                    // Nickname and gender may still be null here; updateProfile receives them as
                    // they are.
                    this.onUserInfoLoaded(activity, this.shareInfo, this.callback, this.openId, userIcon, userName, gender);
                } else {
                    if (callback != null) {
                        callback.notifyError(shareInfo, 6);
                    }
                }
            } else {
                if (callback != null) {
                    callback.notifyError(shareInfo, 6);
                }
            }
        }

        @Override
        public void onError(UiError arg0) {
            if (callback != null) {
                callback.notifyError(shareInfo, 6);
            }
        }

        @Override
        public void onCancel() {
            if (callback != null) {
                callback.notifyCancel(shareInfo, 6);
            }
        }

        protected void onUserInfoLoaded(Activity activity, SharePlatform info, AuthorizeAdapter callback,
                String openId, String userIcon, String userName, String gender) {
            QQPlatform.this.updateProfile(activity, info, callback, openId, userIcon, userName, gender);
        }
    }

    /**
     * Reports share outcomes with code 5; both QQShareTask and onActivityResult create it.
     */
    protected class QQShareListener implements IUiListener {

        Activity activity;

        SharePlatform shareInfo;

        AuthorizeAdapter callback;

        public QQShareListener(Activity activity, SharePlatform shareInfo, AuthorizeAdapter callback) {
            this.activity = activity;
            this.shareInfo = shareInfo;
            this.callback = callback;
        }

        @Override
        public void onComplete(Object values) {
            LogUtils.d("SHARE", "QQShareListener:onComplete");
            if (callback != null) {
                callback.notifyResult(this.shareInfo, 5);
            }
        }

        @Override
        public void onError(UiError arg0) {
            LogUtils.d("SHARE", "QQShareListener:onError");
            if (callback != null) {
                callback.notifyError(this.shareInfo, 5);
            }
        }

        @Override
        public void onCancel() {
            LogUtils.d("SHARE", "QQShareListener:onCancel");
            if (callback != null) {
                callback.notifyCancel(this.shareInfo, 5);
            }
        }
    }

    /**
     * Reports invite outcomes with code 7; only QQInviteTask creates it.
     */
    protected class QQInviteListener implements IUiListener {

        Activity activity;

        SharePlatform shareInfo;

        AuthorizeAdapter callback;

        public QQInviteListener(Activity activity, SharePlatform shareInfo, AuthorizeAdapter callback) {
            this.activity = activity;
            this.shareInfo = shareInfo;
            this.callback = callback;
        }

        @Override
        public void onComplete(Object values) {
            LogUtils.d("SHARE", "QQInviteListener:onComplete");
            if (callback != null) {
                callback.notifyResult(this.shareInfo, 7);
            }
        }

        @Override
        public void onError(UiError arg0) {
            LogUtils.d("SHARE", "QQInviteListener:onError");
            if (callback != null) {
                callback.notifyError(this.shareInfo, 7);
            }
        }

        @Override
        public void onCancel() {
            LogUtils.d("SHARE", "QQInviteListener:onCancel");
            if (callback != null) {
                callback.notifyCancel(this.shareInfo, 7);
            }
        }
    }

    public class QQShareTask implements Runnable {

        QQShare share;

        ShareParams params;

        public QQShareTask(QQShare share, ShareParams params) {
            this.share = share;
            this.params = params;
        }

        @Override
        public void run() {

            // Built on the background thread from the ShareParams; req_type and cflag come from
            // the outer shareType and shareFlags fields.
            Bundle bundle = new Bundle();
            bundle.putString("title", params.getTitle());
            bundle.putString("targetUrl", params.getWeb_url());
            bundle.putString("summary", params.getText());
            bundle.putString("imageUrl", params.getImgUrl());
            bundle.putString("appName", params.getAppname());
            bundle.putInt("req_type", shareType);
            bundle.putInt("cflag", shareFlags);
            // With no QQShare, nothing is sent and no callback is made.
            if (share != null) {
                LogUtils.d("SHARE", "qqShare.shareToQQ");
                share.shareToQQ(QQPlatform.this.getActivity(), bundle, new QQShareListener(QQPlatform.this
                        .getActivity(), QQPlatform.this.toSharePlatform(), QQPlatform.this.getShareCallback()));
            }

        }
    }

    public class QQInviteTask implements Runnable {

        QQShare share;

        ShareParams params;

        public QQInviteTask(QQShare share, ShareParams params) {
            this.share = share;
            this.params = params;
        }

        @Override
        public void run() {

            // Same Bundle as QQShareTask; only the listener differs.
            Bundle bundle = new Bundle();
            bundle.putString("title", params.getTitle());
            bundle.putString("targetUrl", params.getWeb_url());
            bundle.putString("summary", params.getText());
            bundle.putString("imageUrl", params.getImgUrl());
            bundle.putString("appName", params.getAppname());
            bundle.putInt("req_type", shareType);
            bundle.putInt("cflag", shareFlags);
            if (share != null) {
                LogUtils.d("SHARE", "qqShare.inviteToQQ");
                // Invites also go through shareToQQ; they differ from sharing only by the
                // QQInviteListener and its code 7.
                share.shareToQQ(QQPlatform.this.getActivity(), bundle, new QQInviteListener(QQPlatform.this
                        .getActivity(), QQPlatform.this.toSharePlatform(), QQPlatform.this.getShareCallback()));
            }
        }
    }

}
