/*
 * Creates the named worker threads for AccountInfoManager's dispatcher at priority 9, one below
 * Thread.MAX_PRIORITY; daemon status is not set, so each thread inherits it from the thread that
 * creates it.
 */
package com.sina.sinaraider.sharesdk;

import java.util.concurrent.ThreadFactory;

class AccountInfoThreadFactory implements ThreadFactory {

    final AccountInfoManager manager;

    AccountInfoThreadFactory(AccountInfoManager manager) {
        this.manager = manager;
    }

    public Thread newThread(Runnable runnable) {
        final Thread thread = new Thread(runnable, "AIM dispatch-worker");
        thread.setPriority(9);
        return thread;
    }
}
