/*
 * Broadcasts an account id to every ResultCallbackListener that RunningEnvironment holds for the
 * UI, calling onResultReceived once on each.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;

class AccountEventNotifier implements Runnable {

    final UserManager manager;
    final String accountId;

    AccountEventNotifier(UserManager manager, String accountId) {
        this.manager = manager;
        this.accountId = accountId;
    }

    /**
     * Listeners are looked up when this runs, not when it is built, so none registered means no
     * effect.
     */
    public void run() {
        for (ResultCallbackListener listener : RunningEnvironment.getInstance().getUIListeners(
                ResultCallbackListener.class)) {
            listener.onResultReceived(accountId);
        }
    }

}
