/*
 * Abstract background service that creates a push client, subscribes itself as an observer and
 * starts the client, but only when the stored app id, gdid and push-enabled flag allow it.
 * onDestroy undoes both steps.
 */
package com.sina.push.spns.receiver;

import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;

public abstract class PushMsgRecvService extends Service implements
		IPushObserver {
	public static boolean gIsInit = false;
	private Context mContext;
	private PreferenceUtil mPref = null;
	private DefaultPushClient pushClient;

	@Override
	public void onCreate() {
		LogUtil.debug("SinaMsgService onCreate...");
		mContext = getApplicationContext();
		mPref = PreferenceUtil.getInstance(mContext);
		
		// A null app id, an empty gdid or disabled push stops the service before any client
		// exists.
		if (mPref.getAppId()==null ||TextUtils.isEmpty(mPref.getGdid())	|| !mPref.isPushServiceEnabled()) {
			LogUtil.debug(mPref.getAppId()+":"+mPref.getGdid()+":"+mPref.isPushServiceEnabled()+":"+mPref.getUid()+"："+"SinaMsgService stop");
			stopSelf();
			return;
		}
		pushClient = DefaultPushClient.getNewInstance(getApplicationContext());
		pushClient.register(this);
		pushClient.start(getApplicationContext());
	}

	@Override
	public void onDestroy() {
		LogUtil.debug("SinaMsgService onDestroy...");
		// Null when onCreate returned early, so there is nothing to unregister or stop.
		if (pushClient != null) {
			pushClient.unregister(this);
			pushClient.stop(getApplicationContext());
		}
		super.onDestroy();
	}
}
