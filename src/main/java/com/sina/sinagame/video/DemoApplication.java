/*
 * Prepares process-wide state at app start: hands this context to the video SDK, initializes the
 * player, creates and starts a running environment, then starts a keep-alive service. Terminate
 * and low-memory callbacks are later passed on to that same environment.
 */
package com.sina.sinagame.video;

import android.app.Application;

import com.android.overlay.KeepAliveService;
import com.android.overlay.RunningEnvironment;
import com.sina.sinavideo.coreplayer.splayer.SPlayer;
import com.sina.sinavideo.sdk.utils.VDApplication;

public class DemoApplication extends Application
{

    protected RunningEnvironment environment;

    public void onCreate()
    {
        VDApplication.getInstance().setContext(this);
        super.onCreate();
        // /初始化播放器
        SPlayer.initialize(DemoApplication.this);
        // On a new instance nothing has set the field yet, so the constructor branch runs here.
        if (null == environment)
        {
            environment = new RunningEnvironment("R.array.video_managers", "R.array.tables");
        } else
        {
            environment = RunningEnvironment.getInstance();
        }
        environment.onCreate(this);
        startService(KeepAliveService.createIntent(this));
    }

    public void onTerminate()
    {
        // Relies on onCreate having assigned environment.
        environment.onTerminate();
        super.onTerminate();
    }

    public void onLowMemory()
    {
        environment.onLowMemory();
        super.onLowMemory();
    }
}
