/*
 * For UserStatisticsManager, calls onUserRemoved with the stored account id on every
 * UserRemoveListener registered with RunningEnvironment.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;

class StatisticsSyncNotifier implements Runnable {

    final UserStatisticsManager manager;
    final String accountId;

    StatisticsSyncNotifier(UserStatisticsManager manager, String accountId) {
        this.manager = manager;
        this.accountId = accountId;
    }

    /**
     * Listeners are looked up when this runs, so none registered means no effect.
     */
    public void run() {
        for (UserRemoveListener listener : RunningEnvironment.getInstance().getUIListeners(UserRemoveListener.class)) {
            listener.onUserRemoved(accountId);
        }
    }

}
