/*
 * Delivers the running count of matched, not-yet-attentioned games and the latest match to every
 * ScanProgressCallback, as posted by ScanManager.notifyScanCallbacksScanNum.
 */
package com.sina.sinaraider.scan;

import com.android.overlay.RunningEnvironment;

class ScanNumNotifier implements Runnable {

    final ScanManager manager;
    final int scanNum;
    /**
     * Typed Object; ScanManager passes the matched RaidersHomeGameModel.
     */
    final Object model;

    ScanNumNotifier(ScanManager manager, int scanNum, Object model) {

        this.manager = manager;
        this.scanNum = scanNum;
        this.model = model;
    }

    @Override
    public void run() {

        for (ScanProgressCallback listener : RunningEnvironment.getInstance().getUIListeners(ScanProgressCallback.class)) {

            listener.onScanNumChanged(this.scanNum, model);
        }
    }

}
