/*
 * Runnable that VersionUpdateManager posts to the UI thread when the server's version is not
 * newer, telling every registered UI listener the installed version code.
 */
package com.sina.sinaraider.versionupdate;

import com.android.overlay.RunningEnvironment;

/**
 * There is no new version updating
 */
class NoUpdateNotifier implements Runnable {

    final int currentVersion;

    final VersionUpdateManager manager;

    NoUpdateNotifier(VersionUpdateManager VersionUpdateManager, int currentVersion) {
        this.manager = VersionUpdateManager;
        this.currentVersion = currentVersion;
    }

    @Override
    public void run() {
        // Only UI listeners hear this outcome; managers get no matching no-update call.
        for (VersionUpdateListener listener : RunningEnvironment.getInstance().getUIListeners(
                VersionUpdateListener.class)) {
            listener.onNoNeedToUpdate(currentVersion);
        }
    }
}
