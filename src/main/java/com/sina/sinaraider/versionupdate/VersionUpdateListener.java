/*
 * Callback contract used in two ways: managers get onVersionUpdate straight from the request
 * callback, and UI listeners get both calls on the UI thread.
 */
package com.sina.sinaraider.versionupdate;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;
import com.sina.sinaraider.returnmodel.VersionUpdateModel;

/**
 * Version update callBack.
 */
public interface VersionUpdateListener extends BaseManagerInterface, BaseUIListener {
    /**
     * Called when there is a new version available.
     *
     * @param versionUpdate - 版本信息
     */
    public void onVersionUpdate(int currentVersion, int newVersion, VersionUpdateModel versionUpdate);

    /**
     * Called on the UI thread when the server's version code is not greater than the installed
     * one.
     */
    public void onNoNeedToUpdate(int currentVersion);
}
