/*
 * A lazily created singleton: calling notifyInstallChanged posts an InstallNotifyTask to the UI
 * thread through RunningEnvironment. That way listeners are called there rather than on the thread
 * that reported the change.
 */
package com.sina.sinaraider.install;

import com.android.overlay.RunningEnvironment;

public class InstallNotifier {

    private static InstallNotifier instance;

    /**
     * Synchronized so that two threads calling this for the first time at once cannot each create
     * a separate instance.
     */
    synchronized public static InstallNotifier getInstance() {
        if (instance == null) {
            instance = new InstallNotifier();
        }
        return instance;
    }

    public void notifyInstallChanged() {
        RunningEnvironment.getInstance().runOnUiThread(new InstallNotifyTask(this));
    }
}
