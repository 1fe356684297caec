/*
 * Turns network fetching on or off after each connectivity broadcast, for both the Fresco image
 * manager and the engine's download executor. One network check decides both flags, so the two
 * fetchers stay in step after every change.
 */
package com.sina.sinaraider.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.android.overlay.utils.LogUtils;
import com.android.overlay.utils.NetUtils;
import com.sina.engine.base.core.SinaEngine;
import com.sina.sinaraider.fresco.FrescoManager;

public class NetChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {//android设备的网络状态发生变化，或网络连接，或从非网络状态变为网络状态，或一个状态变为另一个状态
            // A true result clears the forbid flag on both fetchers. A false result sets it on
            // both until a later broadcast reports the network again.
            if (NetUtils.checkNetworkState(context)) {
                LogUtils.d("FM", "*****  NetChangeReceiver: not deny ");
                FrescoManager.getInstance().forbidFetch(false);
                SinaEngine.getInstance().getDownloadExecutor().setForbidFetch(false);
            } else {
                LogUtils.d("FM", "*****  NetChangeReceiver:  deny ");
                FrescoManager.getInstance().forbidFetch(true);
                SinaEngine.getInstance().getDownloadExecutor().setForbidFetch(true);
            }
        }
    }
}
