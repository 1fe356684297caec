/*
 * Calls onFailed with the stored account id on each LogoutListener registered with
 * RunningEnvironment; nothing else is done.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;

class LogoutEventNotifier implements Runnable {

    final UserManager manager;
    final String accountId;

    LogoutEventNotifier(UserManager manager, String accountId) {
        this.manager = manager;
        this.accountId = accountId;
    }

    /**
     * No registered listeners means no effect.
     */
    public void run() {
        for (LogoutListener listener : RunningEnvironment.getInstance().getUIListeners(LogoutListener.class)) {
            listener.onFailed(accountId);
        }
    }

}
