/*
 * A Runnable that InstallNotifier posts to the UI thread; when it runs, it calls onInstallChanged
 * on every InstallListener that RunningEnvironment returns.
 */
package com.sina.sinaraider.install;

import com.android.overlay.RunningEnvironment;

class InstallNotifyTask implements Runnable {

    final InstallNotifier notifier;

    InstallNotifyTask(InstallNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void run() {
        // Listeners are looked up when the task runs, not when it is posted. So a listener
        // registered after notifyInstallChanged but before this loop still gets the callback.
        for (InstallListener listener : RunningEnvironment.getInstance().getUIListeners(InstallListener.class)) {
            listener.onInstallChanged();
        }
    }
}
