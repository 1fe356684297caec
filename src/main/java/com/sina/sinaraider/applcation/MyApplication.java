/*
 * Sets up the whole app at process start, in a fixed order. The request engine comes first, then
 * the running environment that starts the managers, then the calls that need those managers, the
 * network receiver and the keep-alive service. The environment is kept so that process end and low
 * memory are passed on to it.
 */
package com.sina.sinaraider.applcation;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.android.overlay.KeepAliveService;
import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.config.RequestConfig;
import com.sina.engine.base.core.SinaEngine;
import com.sina.sinaraider.receiver.NetChangeReceiver;
import com.sina.sinaraider.scan.ScanManager;
import com.sina.sinaraider.usercredit.ConfigurationManager;
import com.sina.sinaraider.usercredit.QaManager;
import com.sina.sinaraider.usercredit.StatisticsManager;

/**
 * The application: starts the request engine, then the managers listed in R.array.managers, then
 * what they expect once running.
 */
public class MyApplication extends Application {

    /**
     * Built in onCreate and used again by onTerminate and onLowMemory; it is null before onCreate.
     */
    protected RunningEnvironment environment;

    @Override
    public void onCreate() {
        super.onCreate();
        // The engine comes first: managers read db4o and send requests from onStart and onLoad.
        SinaEngine.init(this);
        SinaEngine.getInstance().setConfig(RequestConfig.createDefault());
        // The environment is given the two resource names as strings and then started with this
        // application as its context.
        environment = new RunningEnvironment("R.array.managers", "R.array.tables");
        environment.onCreate(this);
        // With the managers started: the server's app config (limits, withdraw switch, links),
        // this launch in the device statistics, then the build's own start.
        ConfigurationManager.getInstance().requestAppConfig();
        StatisticsManager.getInstance().launchStarted();
        QaManager.getInstance().onApplicationCreated();
        // The scan of the installed games against the game list, a while after the start.
        ScanManager.getInstance().initScanApp();
        // Image and download fetching follow the network; a manifest receiver would not get this
        // broadcast on API 24+.
        registerReceiver(new NetChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Starts a KeepAliveService from the intent that class builds for this context.
        startService(KeepAliveService.createIntent(this));
    }

    @Override
    public void onTerminate() {
        // The environment is shut down before the framework's own onTerminate runs.
        environment.onTerminate();
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        // The low-memory call reaches the environment before the framework's own handler.
        environment.onLowMemory();
        super.onLowMemory();
    }
}
