/*
 * Reports a stopped scan to every ScanCallback as a progress event and stores the progress
 * reached, truncated to an int, in preferences.
 */
package com.sina.sinaraider.scan;

import com.android.overlay.RunningEnvironment;
import com.sina.sinaraider.request.process.RaidersDbManager;

class ScanInterruptNotifier implements Runnable {

    final ScanManager manager;

    ScanInterruptNotifier(ScanManager manager) {

        this.manager = manager;
    }

    @Override
    public void run() {

        for (ScanCallback listener : RunningEnvironment.getInstance().getUIListeners(ScanCallback.class)) {

            // The save sits inside the loop, so it repeats for each listener and does not happen
            // at all when no ScanCallback is registered; a progress of 57.8 is stored as 57.
            RaidersDbManager.saveIntPreference(RunningEnvironment.getInstance().getApplicationContext(),
                                               (int) manager.progress);
            listener.onScanProgress(manager.getNoAttentionList(), manager.progress);
        }
    }

}
