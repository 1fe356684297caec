/*
 * Calls onTokenReceived with the stored account id on every TokenReceivedListener that
 * RunningEnvironment holds for the UI, one call per listener.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;

class SessionEventNotifier implements Runnable {

    final UserManager manager;
    final String accountId;

    SessionEventNotifier(UserManager manager, String accountId) {
        this.manager = manager;
        this.accountId = accountId;
    }

    /**
     * Listeners are looked up when this runs, not when it is built.
     */
    public void run() {
        for (TokenReceivedListener listener : RunningEnvironment.getInstance().getUIListeners(
                TokenReceivedListener.class)) {
            listener.onTokenReceived(accountId);
        }
    }

}
