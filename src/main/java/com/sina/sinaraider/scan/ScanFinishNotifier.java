/*
 * Tells every registered ScanCallback that the scan has finished, passing the recommend list
 * captured at construction.
 */
package com.sina.sinaraider.scan;

import com.android.overlay.RunningEnvironment;

import java.util.List;

class ScanFinishNotifier implements Runnable {

    final ScanManager manager;
    final List pRecommentList;

    ScanFinishNotifier(ScanManager manager, List pRecommentList) {

        this.manager = manager;
        this.pRecommentList = pRecommentList;
    }

    @Override
    public void run() {

        for (ScanCallback listener : RunningEnvironment.getInstance().getUIListeners(ScanCallback.class)) {

            // The not-attentioned list and finish type are read from the manager when this runs,
            // not when it was posted.
            listener.onScanFinish(manager.getNoAttentionList(), manager.getFinishType(), pRecommentList);
        }
    }

}
