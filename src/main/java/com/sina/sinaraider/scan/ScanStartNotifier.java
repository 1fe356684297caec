/*
 * Tells every registered ScanCallback that a scan is starting, with the SCAN_START_* view type
 * passed to ScanManager.notifyScanCallbackStart.
 */
package com.sina.sinaraider.scan;

import com.android.overlay.RunningEnvironment;

class ScanStartNotifier implements Runnable {

    final ScanManager manager;
    final int viewType;

    ScanStartNotifier(ScanManager manager, int viewType) {

        this.manager = manager;
        this.viewType = viewType;
    }

    @Override
    public void run() {

        for (ScanCallback listener : RunningEnvironment.getInstance().getUIListeners(ScanCallback.class)) {
            listener.onScanStart(this.viewType);
        }
    }

}
