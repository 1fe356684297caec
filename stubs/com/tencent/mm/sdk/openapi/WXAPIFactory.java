/*
 * Stand-in for the WeChat SDK, old libammsdk layout (com.tencent.mm.sdk.openapi), which no package registry serves:
 * makes the handle. The stand-in client is always installed; an authorization answers with the code "code-<uid>" of the named account, which the OAuth stand-in (standin.signin.SignInServer) trades for its token.
 * It answers as the WeChat client would, through the app's <package>.wxapi.WXEntryActivity, for the WeChat
 * account named in standin.signin.SignInAccounts ("wechat"), or with a user cancel when none is named. A message sent
 * is kept in standin.signin.Shares ("wechat" for a friend, "moments"), and fails when a test refused that platform there.
 */
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import standin.signin.Shares;
import standin.signin.SignInAccounts;

public class WXAPIFactory {

	/**
	 * checkSignature is ignored here; the SDK checks the installed client's signature when it is
	 * true.
	 */
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new Client(context, appId);
	}

	static final class Client implements IWXAPI {
		static final String TYPE = "_wxapi_command_type";
		static final String ERROR = "_wxapi_baseresp_errcode";
		static final String TRANSACTION = "_wxapi_baseresp_transaction";
		static final String CODE = "_wxapi_sendauth_resp_token";
		static final int ERR_SENT_FAILED = -3;

		final Context context;
		String appId;

		Client(Context context, String appId) {
			this.context = context;
			this.appId = appId;
		}

		@Override
		public boolean isWXAppInstalled() {
			// Always true, unlike the SDK, which asks the package manager whether the client is
			// installed.
			return true;
		}

		@Override
		public boolean registerApp(String appId) {
			// Only stores the id; the SDK also registers the app with the client.
			this.appId = appId;
			return !TextUtils.isEmpty(appId);
		}

		/** Answers by starting <package>.wxapi.WXEntryActivity with the response, as the client does. */
		@Override
		public boolean sendReq(BaseReq req) {
			SignInAccounts.Account account = SignInAccounts.get("wechat");
			Intent intent = new Intent();
			intent.setComponent(new ComponentName(context.getPackageName(),
					context.getPackageName() + ".wxapi.WXEntryActivity"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(TYPE, req instanceof SendAuth.Req ? 1 : 2);
			intent.putExtra(TRANSACTION, req.transaction);
			intent.putExtra(ERROR, account == null ? BaseResp.ErrCode.ERR_USER_CANCEL : BaseResp.ErrCode.ERR_OK);
			if (req instanceof SendMessageToWX.Req) {
				SendMessageToWX.Req send = (SendMessageToWX.Req) req;
				WXMediaMessage message = send.message;
				String url = message.mediaObject instanceof WXWebpageObject
						? ((WXWebpageObject) message.mediaObject).webpageUrl : null;
				if (Shares.post(send.scene == 1 ? "moments" : "wechat", message.title, message.description, url)) {
					intent.putExtra(ERROR, ERR_SENT_FAILED);
				}
			}
			if (account != null && req instanceof SendAuth.Req) {
				intent.putExtra(CODE, "code-" + account.uid);
			}
			context.startActivity(intent);
			return true;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra(TYPE)) {
				return false;
			}
			final int type = intent.getIntExtra(TYPE, 0);
			BaseResp resp;
			if (type == 1) {
				SendAuth.Resp auth = new SendAuth.Resp();
				auth.token = intent.getStringExtra(CODE);
				resp = auth;
			} else {
				resp = new BaseResp() {
					@Override
					public int getType() {
						return type;
					}
				};
			}
			resp.errCode = intent.getIntExtra(ERROR, BaseResp.ErrCode.ERR_USER_CANCEL);
			resp.transaction = intent.getStringExtra(TRANSACTION);
			handler.onResp(resp);
			return true;
		}
	}
}
