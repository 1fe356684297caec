/*
 * Wraps a task for GameAttentionManager so that any Exception it throws is swallowed instead of
 * propagating out of run. Errors still propagate.
 */
package com.sina.sinaraider.request.process;

class SafeRunnable implements Runnable {
    final Runnable runnable;
    final GameAttentionManager manager;

    SafeRunnable(GameAttentionManager gameattentionmanager, Runnable runnable) {
        manager = gameattentionmanager;
        this.runnable = runnable;
    }

    @Override
    public void run() {
       
        try {
        	runnable.run();
        } catch (Exception e) {
        	// 任务中的异常直接忽略
        }
    }
}
