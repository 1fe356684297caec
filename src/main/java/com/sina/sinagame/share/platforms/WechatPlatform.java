/*
 * Drives the WeChat SDK for login and webpage sharing. authorize sends a SendAuth request and
 * parks a PendingAuthRequest in ShareManager under a time-based transaction id; onAuthResponse
 * later removes it by pendingTransaction and, if it holds a token, starts AuthTokenFetcher on a
 * new thread. That fetcher trades the code for tokens over HTTP, then saveAccount stores the
 * account and starts UserInfoFetcher, which fills in nickname, avatar and gender through
 * updateAccountInfo. share and invite build the same webpage message with an optional thumbnail of
 * about 32 KB and register a pending request the same way. Results reach the caller through the
 * AuthorizeAdapter, often from background threads.
 */
package com.sina.sinagame.share.platforms;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.callback.FriendsRequestListener;
import com.sina.sinagame.share.callback.SharePlatform;
import com.sina.sinagame.share.entity.ShareParams;
import com.sina.sinagame.sharesdk.AuthorizeAdapter;
import com.sina.sinagame.sharesdk.PendingAuthRequest;
import com.sina.sinagame.usercredit.AccountItem;
import com.sina.sinagame.usercredit.AccountManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

import org.json.JSONObject;

/**
 * @description 实现 微信客户端, 分享给微信好友
 */
public class WechatPlatform extends BasePlatform {

    /** WeChat's OAuth host; the system property "sinaraider.wechat.host" points it at another (a stand-in). */
    public static String apiHost = System.getProperty("sinaraider.wechat.host", "https://api.weixin.qq.com/");

    /**
     * Transaction id of the latest authorize call, used by onAuthResponse as the ShareManager key.
     * Each authorize overwrites it, so only the newest pending login can be resumed; share and
     * invite never set it.
     */
    protected String pendingTransaction;
    /**
     * Copied into every SendMessageToWX.Req built by share and invite; 0 here, while
     * WechatMomentPlatform sets 1.
     */
    protected int scene ;

    public WechatPlatform(Activity activity, AuthorizeAdapter listener) {
        super(activity, listener);
        setPlatformType(PlatformType.Wechat);
        scene = 0;
    }

    @Override
    public void authorize() {
        // With no live activity nothing happens and no callback fires, since the toasts and the
        // SDK factory below need one.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        final PlatformInfo platformInfo2 = getPlatformInfo();
        // Without platform info there is no app key or app id to register, so the request is
        // dropped silently.
        if (platformInfo2 == null) {
            return;
        }
        
        // The API object is created with the app key and checkSignature true, while registerApp
        // below uses the app id from the same PlatformInfo.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), getPlatformInfo().getAppKey(), true);
        // A missing WeChat client is reported both as a toast and through onRequestMessage, and
        // nothing is registered in ShareManager.
        if (api == null || !api.isWXAppInstalled()) {
            String message = "请安装微信客户端";
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            getShareCallback().onRequestMessage(getPlatformType(), message);
            return;
        }

        boolean success = api.registerApp(platformInfo2.getAppId());
        if (!success) {
            String message = "注册微信客户端失败";
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            getShareCallback().onRequestMessage(getPlatformType(), message);
            return;
        }
        
        SendAuth.Req req = new SendAuth.Req();
        // The id is the prefix followed by the current time in milliseconds, for example
        // "userinfo" + 12345 gives "userinfo12345".
        req.transaction = generateTransaction("userinfo");
        // Kept so onAuthResponse can find the PendingAuthRequest stored under this same key below.
        pendingTransaction = req.transaction;
        req.scope = "snsapi_userinfo";
        req.state = "";
        api.sendReq(req);
        LogUtils.d("WX", "SendAuthReq:" + req);

        // Registered after sendReq with kind 1; share uses 5 and invite 7, which is what tells the
        // three kinds of pending request apart.
        ShareManager.getInstance().addWxAgent(req.transaction, new PendingAuthRequest(this, 1, getShareCallback()));
    }

    /**
     * Meant to run once the SDK has answered and the PendingAuthRequest carries a token; removing
     * the entry means a second call finds nothing and does nothing. The token is handed to
     * AuthTokenFetcher as the authorization code, and the exchange runs on a new thread because it
     * does network I/O.
     */
    public void onAuthResponse() {
        PendingAuthRequest request = ShareManager.getInstance().removeWxAgent(pendingTransaction);
        if (request != null && request.getToken() != null) {
            new Thread(new AuthTokenFetcher(getActivity(), toSharePlatform(), getShareCallback(), request.getToken())).start();
        }
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable();
    }

    @Override
    public void cancelAuthorize() {
        // Logout runs on its own thread, so the listener's success call arrives off the calling
        // thread.
        new Thread(new LogoutTask(this)).start();
    }
    
    /**
     * Looks up the uid stored for this platform type, removes that account and reports success
     * with code 2 without checking that an account existed.
     */
    protected void logout(Activity activity, SharePlatform sharePlatform, AuthorizeAdapter listener) {
        final String uid = AccountManager.getInstance().getPlatformAccount(sharePlatform.getPlatformType());
        AccountManager.getInstance().removeAccount(uid);
        if (listener != null) {
            listener.onPlatformSucceeded(sharePlatform, 2);
        }
    }

    /**
     * Same webpage message as share, but the text is not trimmed and the pending request is
     * registered with kind 7.
     */
    @Override
    public void invite(ShareParams params) {
        // A decoded file replaces any bitmap already in params; decodeFile returns null for an
        // unreadable file, which clears params.img and so drops the thumbnail.
        if (!TextUtils.isEmpty(params.imgPath)) {
            try {
                // 转化成bitmap以供发布
                Bitmap bm = BitmapFactory.decodeFile(params.imgPath);
                params.img = bm;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Unlike authorize, the API is created with checkSignature false and registerApp is not
        // called before sendReq.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), getPlatformInfo().getAppKey(), false);
        if (api == null || !api.isWXAppInstalled()) {
            String message = "请安装微信客户端";
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            getShareCallback().onRequestMessage(getPlatformType(), message);
            return;
        }

        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = params.web_url;

        WXMediaMessage message = new WXMediaMessage(object);
        message.title = params.title;
        message.description = params.text;
        Bitmap bitmap = params.img;
        if (bitmap != null) {
            // 发送缩略图
            byte[] thumbData = compressThumbnail(bitmap, false);
            message.thumbData = thumbData;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransaction("webpage");
        req.message = message;
        req.scene = scene;
        LogUtils.d("WX", "MyPlatform: sendReq(" + req.transaction + ")");
        api.sendReq(req);
        // Stored under the request's transaction so the later SDK response can be matched back to
        // this platform and callback.
        ShareManager.getInstance().addWxAgent(req.transaction, 
                new PendingAuthRequest(this, 7, getShareCallback()));
    }

    /**
     * Same flow as invite except that the text is cut to 1000 characters and the pending request
     * carries kind 5.
     */
    @Override
    public void share(ShareParams params) {
        if (!TextUtils.isEmpty(params.imgPath)) {
            try {
                // 转化成bitmap以供发布
                Bitmap bm = BitmapFactory.decodeFile(params.imgPath);
                params.img = bm;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), getPlatformInfo().getAppKey(), false);
        if (api == null || !api.isWXAppInstalled()) {
            String message = "请安装微信客户端";
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            getShareCallback().onRequestMessage(getPlatformType(), message);
            return;
        }

        // 截取text内容
        // 特别注意, 1000 限制
        if (params.text != null && params.text.length() > 1000) {
            params.text = params.text.substring(0, 1000);
        }

        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = params.web_url;

        WXMediaMessage message = new WXMediaMessage(object);
        message.title = params.title;
        message.description = params.text;
        Bitmap bitmap = params.img;
        if (bitmap != null) {
            // 发送缩略图
            byte[] thumbData = compressThumbnail(bitmap, false);
            message.thumbData = thumbData;
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = generateTransaction("webpage");
        req.message = message;
        req.scene = scene;
        LogUtils.d("WX", "MyPlatform: sendReq(" + req.transaction + ")");
        api.sendReq(req);
        ShareManager.getInstance().addWxAgent(req.transaction, 
                new PendingAuthRequest(this, 5, getShareCallback()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void requestFriends(String pageInfo, FriendsRequestListener listener) {
        // 暂不实现
    }

    /**
     * Starts with a lossless PNG; while the result is over 32 KB it re-encodes as JPEG at quality
     * 100, 90 and so on down to 0. Integer division lets up to 33,791 bytes pass as 32. Trace: a
     * 40 KB PNG fails, JPEG 100 gives 35 KB and fails, JPEG 90 gives 30 KB and stops. If quality 0
     * is still too large, quality becomes -10, the loop ends and that last output is returned
     * anyway.
     */
    protected byte[] compressThumbnail(Bitmap image, boolean recycle) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, bos);
        int quality = 100;
        while (bos.toByteArray().length / 1024 > 32 && quality >= 0) {
            // reset drops the previous attempt so each pass measures only the newest encoding.
            bos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            quality -= 10;
        }

        // Recycling waits until the loop is done because every pass reads the bitmap again.
        if (recycle && !image.isRecycled()) {
            image.recycle();
        }

        // The bytes are copied out before close; closing a ByteArrayOutputStream has no effect, so
        // the array is complete either way.
        byte[] bb = bos.toByteArray();
        try {
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bb;
    }

    /**
     * Ids differ only by millisecond time, so two requests with the same prefix in the same
     * millisecond get the same ShareManager key; a null prefix yields just the digits.
     */
    protected String generateTransaction(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        }

        return type + System.currentTimeMillis();
    }

    /**
     * The expiry is now plus expires_in seconds, but never earlier than now plus ten days:
     * expires_in "7200" gives now plus two hours, which is below that floor, so the ten-day date
     * is kept. The account is stored only for a non-empty openId, yet success code 1 and the
     * profile fetch happen either way, and both run on the caller's thread, usually
     * AuthTokenFetcher's worker.
     */
    protected void saveAccount(Activity activity, SharePlatform sharePlatform, AuthorizeAdapter listener, 
            String openId, String unionId, String authorizeCode, String accessToken, String refreshToken, String expiresIn) {
    	Date now = new Date();
    	// 10 * 24 * 60 * 60 * 1000 = 864,000,000 ms, which still fits in an int, so the product
    	// does not overflow.
    	Date defaultExpire = new Date(now.getTime() + 10 * 24 * 60 * 60 * 1000);
        Long now_WX_89 = (new Date()).getTime();
		Date expire = null;
		try {
			// Long.valueOf throws NumberFormatException for null or non-numeric text; the empty
			// catch leaves expire null, and the check below then falls back to ten days.
			Long wxExpire_89 = Long.valueOf(expiresIn)*1000 +  now_WX_89;
			expire = new Date(wxExpire_89);
		} catch (Exception e) {
		}
		if(expire == null || expire.getTime() < defaultExpire.getTime()) {
			expire = defaultExpire;
		}
        if (openId != null && openId.length() > 0) {
            // The account is saved under the platform name Wechat even when the caller is
            // WechatMomentPlatform.
            AccountManager.getInstance().addAccount(openId, null, null, 
            		null, PlatformType.Wechat.name(), unionId,
            		accessToken, null, 1, now,
            		expire);
        }
        if (listener != null) {
            listener.onPlatformSucceeded(sharePlatform, 1);    
        }

         // 异步获取用户个人信息
         new Thread(new UserInfoFetcher(activity, sharePlatform, listener, openId, accessToken)).start();
    }
    
    /**
     * Maps sex "2" to gender 2 and anything else, including "0" or null, to 1. Only an existing
     * account is changed, through a cloned attribute set that is submitted; the listener still
     * gets code 6 when no account was found.
     */
    protected void updateAccountInfo(Activity activity, SharePlatform sharePlatform, AuthorizeAdapter listener, 
            String openId, String headimgurl, String nickname, String sex) {
        String gender = "2".equalsIgnoreCase(sex) ? String.valueOf(2) : String.valueOf(1);
        
        // 更新用户信息
        AccountItem accountItem = AccountManager.getInstance().getAccount(openId);
        if (accountItem != null) {
            accountItem.cloneAttributes().updateNickName(nickname).updateAvatar(headimgurl).updateGender(gender).submit();
        }
        if (listener != null) {
            listener.onPlatformSucceeded(sharePlatform, 6);
        }
    }

    /**
     * Captures the activity, target and callback at construction so the token exchange can finish
     * on its own thread and report through them; code is the token from the pending auth request.
     */
    protected class AuthTokenFetcher implements Runnable {

        Activity activity;
        SharePlatform target;
        AuthorizeAdapter callback;

        String code;

        public AuthTokenFetcher(Activity activity, SharePlatform target, AuthorizeAdapter callback, String code) {
            this.activity = activity;
            this.target = target;
            this.callback = callback;
            this.code = code;
        }

        @Override
        public void run() {
            fetchAccessToken(code);
        }

        /**
         * Two HTTP calls: trade the code for tokens, then call refresh_token with the refresh
         * token from the first reply and keep the refresh_token from the second. The save happens
         * only if access token, open id, expires_in and refresh token are all non-null; otherwise
         * the callback gets onPlatformCancelled with code 1.
         */
        protected void fetchAccessToken(String code) {
            URL url;
            URLConnection spc;
            BufferedReader reader = null;
            String response = null;
            String openId = null;
            String accessToken = null;
            String refreshToken = null;
            String unionId = null;
            String expiresIn = null;
            String authorizeCode = code;
            
            try {
                url = new URL(apiHost + "sns/oauth2/access_token?" + "appid="
                        + getPlatformInfo().getAppId() + "&secret=" + getPlatformInfo().getAppSecret()
                        + "&code=" + code + "&grant_type=authorization_code");
                spc = url.openConnection();
                reader = new BufferedReader(new InputStreamReader(spc.getInputStream()));
                String line = "";
                // readLine returns null for an empty body, so toString throws and the catch treats
                // the reply as empty.
                response = "" + reader.readLine().toString();
                while ((line = reader.readLine()) != null) {
                    response = response + line;
                }
            } catch (Exception e) {
                // An empty string makes the JSONObject constructor below throw, which sends the
                // flow to the failure path.
                response = "";
                e.printStackTrace();
            } finally {
                if (reader != null)
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
            
            // the response carries tokens, so only its size is logged
            LogUtils.d("WX", "authorize: " + response.length() + " chars");
            
            try {
                // getString throws for a missing key, so a reply without unionid fails the whole
                // parse just as a missing token would.
                final JSONObject json = new JSONObject(response);
                accessToken = json.getString("access_token");
                refreshToken = json.getString("refresh_token");
                openId = json.getString("openid");
                unionId = json.getString("unionid");
                expiresIn = json.getString("expires_in");
            } catch (Exception e) {
                e.printStackTrace();
                // Every field is cleared because some may already have been set before the key
                // that failed.
                expiresIn = null;
                unionId = null;
                openId = null;
                refreshToken = null;
                accessToken = null;
            }
            
            try {
                url = new URL(apiHost + "sns/oauth2/refresh_token?" + "appid="
                        + getPlatformInfo().getAppId() + "&refresh_token=" + refreshToken
                        + "&grant_type=refresh_token");
                spc = url.openConnection();
                reader = new BufferedReader(new InputStreamReader(spc.getInputStream()));
                String line = "";
                response = response + reader.readLine().toString();
                while ((line = reader.readLine()) != null) {
                    response = response + line;
                }
            } catch (Exception e) {
                response = "";
                e.printStackTrace();
            } finally {
                if (reader != null)
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
            
            LogUtils.d("WX", "refresh token: " + response.length() + " chars");
            
            try {
                JSONObject refreshtoken = new JSONObject(response);
                // Replaces the refresh token from the first call; if this parse fails it becomes
                // null and the login counts as failed even with a valid access token.
                refreshToken = refreshtoken.getString("refresh_token");
            } catch (Exception e) {
                e.printStackTrace();
                refreshToken = null;
            }

            boolean success = accessToken != null && openId != null && expiresIn != null && refreshToken != null;
            
            if (success) {
                // saveAccount runs on this worker thread, so its callback and the start of
                // UserInfoFetcher happen off the UI thread.
                WechatPlatform.this.saveAccount(activity, target, callback, openId, unionId, authorizeCode, accessToken, refreshToken, expiresIn);
            } else if (callback != null) {
                callback.onPlatformCancelled(target, 1);
            }
        }

    }

    /**
     * Started by saveAccount with the open id and access token just obtained, and reports through
     * the same callback and target.
     */
    public class UserInfoFetcher implements Runnable {
        Activity activity;
        SharePlatform target;
        AuthorizeAdapter callback;
        
        String openId;
        String accessToken;
        
        public UserInfoFetcher(Activity activity, SharePlatform target, AuthorizeAdapter callback, String openId, String accessToken) {
            this.activity = activity;
            this.target = target;
            this.callback = callback;
            this.openId = openId;
            this.accessToken = accessToken;
        }

        @Override
        public void run() {
            fetchUserInfo(openId, accessToken);
        }
        
        /**
         * A single GET for the profile in zh_CN. openid, nickname, sex and headimgurl must all
         * parse, and the returned openid must equal the requested one ignoring case, before
         * updateAccountInfo runs; any other outcome sends onPlatformCancelled with code 1.
         */
        protected void fetchUserInfo(String openId, String accessToken) {
            final URL url;
            final URLConnection spc;
            BufferedReader reader = null;
            String response = null;
            try {
                url = new URL(apiHost + "sns/userinfo?access_token=" + accessToken
                        + "&openid=" + openId + "&lang=zh_CN");
                spc = url.openConnection();
                reader = new BufferedReader(new InputStreamReader(spc.getInputStream()));
                String line = "";
                response = "" + reader.readLine().toString();
                while ((line = reader.readLine()) != null) {
                    response = response + line;
                }
            } catch (Exception e) {
                // An empty response makes the JSON parse below fail, which leaves all four fields
                // null and so fails the check.
                response = "";
                e.printStackTrace();
            } finally {
                if (reader != null)
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
            
            LogUtils.d("WX", "userinfo: " + response);
            
            String refreshOpen = null;
            String refreshName = null;
            String sex = null;
            String headimgurl = null;
            
            try {
                JSONObject json = new JSONObject(response);
                refreshOpen = json.getString("openid");
                refreshName = json.getString("nickname");
                // getString turns a numeric sex into its string form, so 2 becomes "2", which is
                // the value updateAccountInfo compares against.
                sex = json.getString("sex");
                headimgurl = json.getString("headimgurl");
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            boolean success = (refreshOpen != null && refreshName != null && sex != null && headimgurl != null);
            
            if (success) {
                // Keeps a profile that belongs to a different user from being written onto the
                // stored account.
                success = openId.equalsIgnoreCase(refreshOpen);
            }
            
            if (success) {
                WechatPlatform.this.updateAccountInfo(activity, target, callback, openId, headimgurl, refreshName, sex);
            } else if (callback != null) {
                callback.onPlatformCancelled(target, 1);
            }

        }
    }
    
}
