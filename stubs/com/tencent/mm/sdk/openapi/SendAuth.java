/*
 * Stand-in for the WeChat SDK, old libammsdk layout (com.tencent.mm.sdk.openapi), which no package registry serves:
 * the authorization request and its response (token holds the code to trade).
 * It answers as the WeChat client would, through the app's <package>.wxapi.WXEntryActivity, for the WeChat
 * account named in standin.signin.SignInAccounts ("wechat"), or with a user cancel when none is named.
 */
package com.tencent.mm.sdk.openapi;

public final class SendAuth {
	private SendAuth() {
	}

	public static class Req extends BaseReq {
		public String scope;
		public String state;

		@Override
		public String toString() {
			return "SendAuth.Req{transaction=" + transaction + ", scope=" + scope + "}";
		}
	}

	public static class Resp extends BaseResp {
		public String token;

		@Override
		public int getType() {
			return 1;
		}
	}
}
