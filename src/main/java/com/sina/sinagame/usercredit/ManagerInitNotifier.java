/*
 * Calls onReady on every manager registered with RunningEnvironment that implements
 * ManagerReadyListener. AccountManager.onLoaded queues this with runInBackground after copying the
 * loaded accounts into its map, so readiness is reported after the load.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.callback.ManagerReadyListener;

import java.util.Collection;

class ManagerInitNotifier implements Runnable {

    final AccountManager manager;

    ManagerInitNotifier(AccountManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        Collection<ManagerReadyListener> listeners = RunningEnvironment.getInstance()
                .getManagers(ManagerReadyListener.class);
        for (ManagerReadyListener listener : listeners) {
            listener.onReady();
        }
    }

}
