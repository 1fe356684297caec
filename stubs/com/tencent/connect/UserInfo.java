/*
 * Stand-in for the Tencent Open SDK (com.tencent.connect), which no package registry serves: get_user_info, the profile of the token's user.
 * It reports for the QQ account named in standin.signin.SignInAccounts ("qq"), or a cancel when none is named.
 */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

import standin.signin.SignInAccounts;

public class UserInfo {
	final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	/** Answers {ret:0, nickname, gender, figureurl_qq_1, figureurl_qq_2}, or ret 100030 for a token of no named account. */
	public void getUserInfo(final IUiListener listener) {
		final SignInAccounts.Account account = SignInAccounts.byToken("qq", token.getAccessToken());
		final boolean mine = account != null && account.uid.equals(token.getOpenId());
		SignInAccounts.later(new Runnable() {
			@Override
			public void run() {
				try {
					if (!mine) {
						listener.onComplete(new JSONObject().put("ret", 100030).put("msg", "token invalid"));
						return;
					}
					// Gender is always 男 and both figureurl fields share one URL; the real call
					// gives the user's gender and two image sizes.
					listener.onComplete(new JSONObject().put("ret", 0).put("nickname", account.nickname)
							.put("gender", "男").put("figureurl_qq_1", account.avatar)
							.put("figureurl_qq_2", account.avatar));
				} catch (Exception e) {
					listener.onCancel();
				}
			}
		});
	}
}
