/*
 * Wraps a task so that any Exception it throws is caught and dropped instead of reaching the
 * running thread; Errors still propagate.
 */
package com.sina.sinaraider.sharesdk;

class SafeRunnable implements Runnable {

    final UserManager manager;
    final Runnable task;

    SafeRunnable(UserManager manager, Runnable task) {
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
