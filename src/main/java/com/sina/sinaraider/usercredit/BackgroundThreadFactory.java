/*
 * Builds each background executor thread with a fixed name, a priority two below the maximum, and
 * daemon status, so it never keeps the JVM running by itself.
 */
package com.sina.sinaraider.usercredit;

import java.util.concurrent.ThreadFactory;

class BackgroundThreadFactory implements ThreadFactory {

    final ArticleManager manager;

    BackgroundThreadFactory(ArticleManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public Thread newThread(final Runnable r) {
        Thread t = new Thread(r, "ARTE-Background executor service");
        t.setPriority(Thread.MAX_PRIORITY - 2);
        t.setDaemon(true);
        return t;
    }
}
