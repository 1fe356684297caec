/*
 * Calls onAbort on the OperationListener it was built with, once each time it runs.
 */
package com.sina.sinaraider.sharesdk;

class CallbackRunnable implements Runnable {

    final UserManager manager;
    final OperationListener callback;

    CallbackRunnable(UserManager manager, OperationListener callback) {
        this.manager = manager;
        this.callback = callback;
    }

    public void run() {
        callback.onAbort();
    }

}
