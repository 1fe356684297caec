/*
 * Stand-in for the Tencent Open SDK (com.tencent.connect), which no package registry serves: sharing to a QQ friend.
 * It reports for the QQ account named in standin.signin.SignInAccounts ("qq"), or a cancel when none is named;
 * each share is kept in standin.signin.Shares ("qq"), and fails when a test refused the platform there.
 */
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQShare {
	final QQToken token;

	public QQShare(Context context, QQToken token) {
		this.token = token;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		Tencent.Share.post("qq", params, listener);
	}
}
