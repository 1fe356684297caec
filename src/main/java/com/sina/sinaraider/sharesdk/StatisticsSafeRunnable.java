/*
 * Wraps a UserStatisticsManager task so that any Exception it throws is caught and dropped; Errors
 * still propagate to the running thread.
 */
package com.sina.sinaraider.sharesdk;

class StatisticsSafeRunnable implements Runnable {

    final UserStatisticsManager manager;
    final Runnable task;

    StatisticsSafeRunnable(UserStatisticsManager manager, Runnable task) {
        this.manager = manager;
        this.task = task;
    }

    public void run() {
        try {
            task.run();
        } catch (Exception e) {
        }
    }

}
