/*
 * Reacts to connectivity-change and boot-completed broadcasts by starting the push service after a
 * random 1–3 second delay, using the service action stored in PreferenceUtil. On a connectivity
 * change it refreshes NetworkState before scheduling the start.
 */
package com.sina.push.spns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;

import com.sina.push.spns.net.NetworkState;
import com.sina.push.spns.utils.LogUtil;
import com.sina.push.spns.utils.PreferenceUtil;

public class PushSDKReceiver extends BroadcastReceiver
{
    /**
     * A Handler built with no Looper argument uses the Looper of the thread constructing the
     * receiver; the delayed start runs there after onReceive has returned.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onReceive(final Context context, Intent intent)
    {
        String action = intent.getAction();

        if (action != null)
        {
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
            {
                // Network state is refreshed at once, even though the service start is delayed.
                NetworkState.check(context);
            }

            // 网络变化
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION))
            {
                LogUtil.debug("NetWork Changed.");
                startServiceDelayed(context);
            }
            // 开机自启动
            else if (action.equals(Intent.ACTION_BOOT_COMPLETED))
            {
                LogUtil.debug("Boot Completed.");
                startServiceDelayed(context);
            }
        }
    }
    
    private void startServiceDelayed(final Context context)
    {
        mHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    PreferenceUtil pref = PreferenceUtil.getInstance(context);
                    String action = pref.getServiceAction();
                    // With no configured action nothing is started; the intent is limited to this
                    // package, so only the app's own service can match.
                    if (action != null && !action.equals(""))
                    {
                        Intent intent = new Intent(action);
                        intent.setPackage(context.getPackageName());
                        context.startService(intent);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }, getRandomTime());
    }

    /**
     * 随机延迟时间[1-3秒]
     * 
     * @return
     */
    private long getRandomTime()
    {
        // Math.random() lies in [0,1), so the delay is in [1000, 3000) ms; for example 0.5 gives
        // 1000 + 1000 = 2000 ms.
        return (long) (1000 + Math.random() * 2 * 1000);
    }
}
