/*
 * Stand-in for the Tencent Open SDK (com.tencent.tauth), which no package registry serves: login (the QQ client's authorization) and sharing to QZone.
 * It reports for the QQ account named in standin.signin.SignInAccounts ("qq"), or a cancel when none is named;
 * each share is kept in standin.signin.Shares ("qzone"), and fails when a test refused the platform there.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import standin.signin.Shares;
import standin.signin.SignInAccounts;

public class Tencent {
	final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	/** Answers with {openid, access_token, expires_in} of the named account. */
	public int login(Activity activity, String scope, final IUiListener listener) {
		// The scope and activity are ignored and the named account answers at once, where the SDK
		// opens the QQ client or a web login for the user.
		final SignInAccounts.Account account = SignInAccounts.get("qq");
		SignInAccounts.later(new Runnable() {
			@Override
			public void run() {
				if (account == null) {
					listener.onCancel();
					return;
				}
				try {
					listener.onComplete(new JSONObject().put("ret", 0).put("openid", account.uid)
							.put("access_token", account.token).put("expires_in", String.valueOf(account.expiresIn)));
				} catch (Exception e) {
					listener.onError(new UiError(-1, e.toString(), null));
				}
			}
		});
		return 0;
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		Share.post("qzone", params, listener);
	}

	/** The stand-in answers without an activity of its own, so there is no result to read. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	public static boolean handleResultData(Intent data, IUiListener listener) {
		return false;
	}

	/**
	 * (Not an SDK class.) A share (kept in Shares under the platform) completes for a named QQ account, fails
	 * when the test refused the platform, and is cancelled otherwise.
	 */
	public static final class Share {
		private Share() {
		}

		public static void post(String platform, Bundle params, final IUiListener listener) {
			final boolean named = SignInAccounts.get("qq") != null;
			final boolean refused = Shares.post(platform, params.getString("title"), params.getString("summary"),
					params.getString("targetUrl"));
			SignInAccounts.later(new Runnable() {
				@Override
				public void run() {
					if (refused) {
						listener.onError(new UiError(-6, "share refused", null));
						return;
					}
					if (!named) {
						listener.onCancel();
						return;
					}
					try {
						listener.onComplete(new JSONObject().put("ret", 0));
					} catch (Exception e) {
						listener.onError(new UiError(-1, e.toString(), null));
					}
				}
			});
		}
	}
}
