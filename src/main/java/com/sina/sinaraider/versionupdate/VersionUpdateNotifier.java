/*
 * Runnable posted by VersionUpdateManager.notifyVersionUpdate that carries the installed version
 * code, the server's version code and the update model to the UI thread. There it hands them to
 * every registered UI listener.
 */
package com.sina.sinaraider.versionupdate;

import com.android.overlay.RunningEnvironment;
import com.sina.sinaraider.returnmodel.VersionUpdateModel;

/**
 * Notifies the UI listeners that a new version is available
 */
class VersionUpdateNotifier implements Runnable {

    final int currentVersion;

    final int newVersion;

    final VersionUpdateModel model;

    final VersionUpdateManager manager;

    VersionUpdateNotifier(VersionUpdateManager VersionUpdateManager, int currentVersion, int newVersion,
            VersionUpdateModel model) {
        this.manager = VersionUpdateManager;
        this.currentVersion = currentVersion;
        this.newVersion = newVersion;
        this.model = model;
    }

    @Override
    public void run() {
        // Listeners are looked up when run executes, not when the notifier is built, so one
        // registered in between is still called.
        for (VersionUpdateListener listener : RunningEnvironment.getInstance().getUIListeners(
                VersionUpdateListener.class)) {
            listener.onVersionUpdate(currentVersion, newVersion, model);
        }
    }
}
