/*
 * A UserManager that sends login on the Mi channel to MiPlatform and uses the base login
 * elsewhere. The static block puts an instance of this class in the inherited instance field and
 * registers it with RunningEnvironment in place of the previous one.
 */
package com.sina.sinaraider.singlegame;

import android.app.Activity;

import com.android.overlay.RunningEnvironment;
import com.mi.sdk.platform.LoginListener;
import com.mi.sdk.platform.MiPlatform;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.usercredit.ConfigurationManager;

public class SingleGameUserManager extends UserManager {



    static{
        // Unregisters the old instance first so only this subclass stays registered.
        RunningEnvironment.getInstance().removeManager(instance);
        instance = new SingleGameUserManager();
        RunningEnvironment.getInstance().addManager(instance);
    }

    public SingleGameUserManager(){

    }
    @Override
    public void doLogin(Activity activity) {
        // Non-Mi channels use the base login. On the Mi channel, MiPlatform receives the activity
        // and a LoginCallback that holds the same activity.
        if(!ConfigurationManager.getInstance().isMiChannel()){
            super.doLogin(activity);
        }else{
            MiPlatform.getInstance().login(activity,new LoginCallback(activity));
        }
    }

    class LoginCallback implements LoginListener{
        Activity activity;

        public LoginCallback(final Activity activity) {
            super();
            this.activity = activity;
        }

    }
}
