/*
 * Creates the UserManager background threads: named, normal priority and daemon, so they do not
 * keep the JVM alive on their own.
 */
package com.sina.sinaraider.sharesdk;

import java.util.concurrent.ThreadFactory;

class UserManagerThreadFactory implements ThreadFactory {

    final UserManager manager;

    UserManagerThreadFactory(UserManager manager) {
        this.manager = manager;
    }

    public Thread newThread(Runnable r) {
        final Thread thread = new Thread(r, "UM-Background executor service");
        thread.setPriority(Thread.NORM_PRIORITY);
        thread.setDaemon(true);
        return thread;
    }
}
