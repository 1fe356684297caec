/*
 * Stand-in for the Tencent Weibo Android SDK (com.tencent.weibo.sdk.android), which no package registry serves:
 * the SDK's web authorization screen (the stand-in screen closes at once).
 * It reports for the Tencent Weibo account named in standin.signin.SignInAccounts ("tencentweibo"), or a failed
 * authorization when none is named.
 */
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.os.Bundle;

public class Authorize extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
