/*
 * Logs in to WeChat through the WeChat SDK and turns the result into a stored social account.
 * login() sends an auth request to the installed WeChat client and registers a pending request
 * with ShareManager under that request's transaction. saveAccount stores the account with its
 * union id, reports success and fetches the profile on a new thread. updateAccountInfo then writes
 * nickname, avatar and gender onto the stored account and reports success again.
 */
package com.sina.sinaraider.sharesdk;

import android.app.Activity;
import android.widget.Toast;

import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.callback.SharePlatform;
import com.sina.sinagame.share.platforms.PlatformInfo;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.share.platforms.WechatPlatform;
import com.sina.sinagame.sharesdk.AuthorizeAdapter;
import com.sina.sinagame.sharesdk.PendingAuthRequest;
import com.sina.sinagame.usercredit.AccountItem;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Date;

public class WeChatPlatform extends WechatPlatform {

	public WeChatPlatform(Activity context, AuthorizeAdapter callback) {
		super(context, callback);
	}
	
	@Override
	public boolean isAuthorized() {
		// Follows UserManager's login state, not whether a WeChat token is held.
		return UserManager.getInstance().isLogin();
	}
	
	@Override
	public void login() {
		if (getActivity() != null && !getActivity().isFinishing()) {
			final PlatformInfo pfInfo = getPlatformInfo();
			if (pfInfo != null) {
				// The API object is created with the app key, while registerApp below is given the
				// app id.
				IWXAPI iwxapi = WXAPIFactory.createWXAPI(getActivity(),
						getPlatformInfo().getAppKey(), true);
				// A missing client or a failed registration shows a toast and sends the same text
				// to onRequestMessage; no auth request is sent in either case.
				if (iwxapi != null && iwxapi.isWXAppInstalled()) {
					if (iwxapi.registerApp(pfInfo.getAppId())) {
						SendAuth.Req req = new SendAuth.Req();
						req.transaction = generateTransaction("userinfo");
						// Kept in the inherited pendingTransaction and used as the ShareManager
						// key, which links the client's reply to this request.
						pendingTransaction = req.transaction;
						req.scope = "snsapi_userinfo";
						req.state = "";
						iwxapi.sendReq(req);
						LogUtils.d("WX", "SendAuthReq:" + req);
						ShareManager.getInstance().addWxAgent(req.transaction,
			                    new PendingAuthRequest(WeChatPlatform.this,
			                            1, getShareCallback()));
					} else {
						Toast.makeText(getActivity(), "注册微信客户端失败", Toast.LENGTH_SHORT)
								.show();
						getShareCallback().onRequestMessage(getPlatformType(),
								"注册微信客户端失败");
					}
				} else {
					Toast.makeText(getActivity(), "请安装微信客户端", Toast.LENGTH_SHORT)
							.show();
					getShareCallback().onRequestMessage(getPlatformType(),
							"请安装微信客户端");
				}
			}
		}
	}
	
	@Override
	protected void saveAccount(Activity activity, SharePlatform sharePlatform,
	        AuthorizeAdapter shareListener, final String openId,
	        final String unionId, final String refreshToken,
	        final String accessToken, final String scope, final String expires) {
		
		// An unparsable expires, or one shorter than ten days, is raised to the floor: "7200"
		// seconds becomes now plus 864,000,000 ms.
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
	
	    // Accounts are keyed by openId. An empty openId stores nothing, but success is still
	    // reported and the profile fetch still starts.
	    if (openId != null && openId.length() > 0) {
	        UserManager.getInstance().addSocialAccount(
	                openId, null, null, null,
	                PlatformType.Wechat.name(), unionId, accessToken,
	                null, 1,
	                now, expireAt);
	    }
	
	    if (shareListener != null) {
	        shareListener.onPlatformSucceeded(sharePlatform, 1);
	    }
	
	    new Thread(new UserInfoFetcher(activity, sharePlatform, shareListener,
	    		openId, accessToken)
	    ).start();
	}
	
	@Override
	protected void updateAccountInfo(Activity activity,
			SharePlatform sharePlatform, AuthorizeAdapter shareListener,
			final String openId, final String avatar, final String nickname,
			final String genderValue) {
	    String genderCode = String.valueOf(1);
	    // Gender "2" maps to code 2; any other value, including null, maps to 1.
	    if ("2".equalsIgnoreCase(genderValue)) {
            genderCode = String.valueOf(2);
        }

	    AccountItem accountItem = UserManager.getInstance()
                .getSocialAccount(openId);

        // Only an existing account is changed, via a clone that is written back; success with code
        // 6 is reported either way.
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

}
