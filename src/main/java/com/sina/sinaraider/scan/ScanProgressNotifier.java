/*
 * Sends one progress value to every registered ScanProgressCallback.
 */
package com.sina.sinaraider.scan;

import com.android.overlay.RunningEnvironment;

class ScanProgressNotifier implements Runnable {

    final ScanManager manager;
    /**
     * Captured when ScanManager posts the notifier, so listeners see the value at that integer
     * step rather than one read at run time.
     */
    final double progress;

    ScanProgressNotifier(ScanManager manager, double progress) {

        this.manager = manager;
        this.progress = progress;
    }

    @Override
    public void run() {

        for (ScanProgressCallback listener : RunningEnvironment.getInstance().getUIListeners(ScanProgressCallback.class)) {

            listener.onProgressChanged(this.progress);
        }
    }

}
