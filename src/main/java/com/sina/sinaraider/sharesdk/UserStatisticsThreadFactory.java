/*
 * Creates the UserStatisticsManager background threads: each is named, set to normal priority and
 * marked daemon, so it does not keep the JVM alive on its own.
 */
package com.sina.sinaraider.sharesdk;

import java.util.concurrent.ThreadFactory;

class UserStatisticsThreadFactory implements ThreadFactory {

    final UserStatisticsManager manager;

    UserStatisticsThreadFactory(UserStatisticsManager manager) {
        this.manager = manager;
    }

    public Thread newThread(Runnable r) {
        final Thread thread = new Thread(r, "USM-Background executor service");
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.setDaemon(true);
        return thread;
    }
}
