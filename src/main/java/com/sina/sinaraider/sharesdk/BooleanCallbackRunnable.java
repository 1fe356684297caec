/*
 * Delivers one OperationListener call chosen by the success flag: onBegin when it is true,
 * onComplete when it is false.
 */
package com.sina.sinaraider.sharesdk;

class BooleanCallbackRunnable implements Runnable {

    final UserManager manager;
    final boolean success;
    final OperationListener callback;

    BooleanCallbackRunnable(UserManager manager, boolean success, OperationListener callback) {
        this.manager = manager;
        this.success = success;
        this.callback = callback;
    }

    /**
     * Exactly one of the two callback methods runs per execution.
     */
    public void run() {
        if (success) {
            callback.onBegin();
        } else {
            callback.onComplete();
        }
    }

}
