/*
 * Creates the worker threads for GameAttentionManager's background executor. Each thread gets
 * priority 8, above the normal 5, and is a daemon, so it does not keep the process alive.
 */
package com.sina.sinaraider.request.process;

import java.util.concurrent.ThreadFactory;

class GameAttentionThreadFactory implements ThreadFactory {
    final GameAttentionManager manager;

    GameAttentionThreadFactory(GameAttentionManager gameattentionmanager) {
        manager = gameattentionmanager;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "GAM-Background executor service");
        thread.setPriority(8);
        thread.setDaemon(true);
        return thread;
    }
}
