/*
 * Calls onDataCleared with the stored account id on each TokenListener registered with
 * RunningEnvironment, one call per listener.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;

class StatusEventNotifier implements Runnable {

    final UserManager manager;
    final String accountId;

    StatusEventNotifier(UserManager manager, String accountId) {
        this.manager = manager;
        this.accountId = accountId;
    }

    /**
     * None registered means no effect.
     */
    public void run() {
        for (TokenListener listener : RunningEnvironment.getInstance().getUIListeners(TokenListener.class)) {
            listener.onDataCleared(accountId);
        }
    }

}
