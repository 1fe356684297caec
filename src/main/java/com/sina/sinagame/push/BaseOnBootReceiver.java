/*
 * On every broadcast it receives, logs the action, starts KeepAliveService and asks the
 * PushManager singleton to start the push service.
 */
package com.sina.sinagame.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.overlay.KeepAliveService;
import com.android.overlay.utils.LogUtils;

public class BaseOnBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.d("PUSHLOG", "onReceive____________" + intent.getAction());
        context.startService(KeepAliveService.createIntent(context));
        PushManager.getInstance().startPushService();
    }
}
