/*
 * For UserStatisticsManager, calls onError with the stored account id on every ErrorListener
 * registered with RunningEnvironment.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;

class StatisticsAddNotifier implements Runnable {

    final UserStatisticsManager manager;
    final String accountId;

    StatisticsAddNotifier(UserStatisticsManager manager, String accountId) {
        this.manager = manager;
        this.accountId = accountId;
    }

    /**
     * Listeners are looked up when this runs, not when it is built.
     */
    public void run() {
        for (ErrorListener listener : RunningEnvironment.getInstance().getUIListeners(ErrorListener.class)) {
            listener.onError(accountId);
        }
    }

}
