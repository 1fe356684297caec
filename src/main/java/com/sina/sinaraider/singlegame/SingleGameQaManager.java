/*
 * Replaces the registered QA manager with a variant for the Mi channel. On that channel it starts
 * the Mi SDK when the application is created, and at app start it calls doLogin if no user is
 * logged in. The static block swaps the singleton when this class is initialised, so these
 * overrides apply only after that.
 */
package com.sina.sinaraider.singlegame;

import android.app.Activity;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.mi.sdk.platform.MiPlatform;
import com.mi.sdk.platform.config.AppInfo;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.SupportQaManager;
import com.sina.sinaraider.usercredit.ConfigurationManager;

import java.util.HashMap;
import java.util.Map;

class SingleGameQaManager extends SupportQaManager{

    static {
        // Unregisters the current instance before replacing it, so RunningEnvironment never holds
        // both managers.
        RunningEnvironment.getInstance().removeManager(instance);
        instance = new SingleGameQaManager();
        RunningEnvironment.getInstance().addManager(instance);}

    public SingleGameQaManager(){

    }


    @Override
    public void onApplicationCreated() {
        boolean mi = isMiChannel();
        if(mi){
            // The app id and key come from ConfigurationManager, and init gets the application
            // context, so the SDK is not tied to any one activity.
            String appId = ConfigurationManager.getInstance().getMiAppId();
            String appKey = ConfigurationManager.getInstance().getMiAppKey();
            AppInfo miSdk = new AppInfo();
            miSdk.setAppId(appId);
            miSdk.setAppKey(appKey);
            MiPlatform.init(RunningEnvironment.getInstance().getApplicationContext(),
                    miSdk);

        }
    }



    @Override
    public void handleStartAppLogic(Activity exitActivity) {
        LogUtils.d("QM","handleStartAppLogic");
        if(isMiChannel()){
            // Skips the login when a user is already logged in.
            if(!UserManager.getInstance().isLogin()){
                UserManager.getInstance().doLogin(exitActivity);
            }
        }
    }

    @Override
    public Map<String, Integer> getStartPageScale() {
        // A new map on each call, with four fixed entries, so a caller that changes it doesn't
        // affect later results.
        Map<String, Integer> scale = new HashMap<String, Integer>();
        scale.put("name_w", 1242);
        scale.put("name_h", 417);
        scale.put("thumb_w", 1242);
        scale.put("thumb_h", 2208);
        return scale;
    }
}
