/*
 * Installs this subclass as the shared authorization manager when the class initializes. The login
 * adapter is a new ShareResultHandler on every call, while the other overrides return the parent's
 * results unchanged.
 */
package com.sina.sinaraider.sharesdk;

import android.app.Activity;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.AuthorizeAdapter;
import com.sina.sinagame.sharesdk.AuthorizeManager;

public class SinaRaiderAuthorizeManager extends AuthorizeManager {

    static {
        // The old instance is removed before the field is reassigned, so the replaced manager does
        // not stay registered next to the new one.
        RunningEnvironment.getInstance().removeManager(instance);
        instance = new SinaRaiderAuthorizeManager();
        RunningEnvironment.getInstance().addManager(instance);
    }

    @Override
    public AuthorizeAdapter getAuthorizeAdapter(){
        return super.getAuthorizeAdapter();
    }

    @Override
    public AuthorizeAdapter getLoginAdapter(){
        return new ShareResultHandler();
    }

    @Override
    public boolean isAuthorized() {
        return super.isAuthorized();
    }

    @Override
    public boolean isAuthorized(Activity activity, PlatformType type) {
        return super.isAuthorized(activity, type);
    }
}
