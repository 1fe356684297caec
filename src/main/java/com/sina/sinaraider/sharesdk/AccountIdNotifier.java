/*
 * Hands an account id to each CompletionListener registered with RunningEnvironment, calling
 * onCompleted once per listener.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;

class AccountIdNotifier implements Runnable {

    final UserManager manager;
    final String accountId;

    AccountIdNotifier(UserManager manager, String accountId) {
        this.manager = manager;
        this.accountId = accountId;
    }

    /**
     * With no registered listeners the loop is empty and nothing happens.
     */
    public void run() {
        for (CompletionListener listener : RunningEnvironment.getInstance().getUIListeners(CompletionListener.class)) {
            listener.onCompleted(accountId);
        }
    }

}
