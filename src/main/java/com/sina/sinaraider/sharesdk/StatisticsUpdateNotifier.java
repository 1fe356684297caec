/*
 * For UserStatisticsManager, calls onRefreshed with the stored account id on every RefreshListener
 * registered with RunningEnvironment.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;

class StatisticsUpdateNotifier implements Runnable {

    final UserStatisticsManager manager;
    final String accountId;

    StatisticsUpdateNotifier(UserStatisticsManager manager, String accountId) {
        this.manager = manager;
        this.accountId = accountId;
    }

    /**
     * Listeners are looked up when this runs, so none registered means no effect.
     */
    public void run() {
        for (RefreshListener listener : RunningEnvironment.getInstance().getUIListeners(RefreshListener.class)) {
            listener.onRefreshed(accountId);
        }
    }

}
