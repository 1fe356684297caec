/*
 * For UserStatisticsManager, calls onDataReceived with the stored account id on every
 * DataReceiveListener registered with RunningEnvironment.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;

class StatisticsReportNotifier implements Runnable {

    final UserStatisticsManager manager;
    final String accountId;

    StatisticsReportNotifier(UserStatisticsManager manager, String accountId) {
        this.manager = manager;
        this.accountId = accountId;
    }

    /**
     * Listeners are looked up when this runs, so none registered means no effect.
     */
    public void run() {
        for (DataReceiveListener listener : RunningEnvironment.getInstance().getUIListeners(DataReceiveListener.class)) {
            listener.onDataReceived(accountId);
        }
    }

}
