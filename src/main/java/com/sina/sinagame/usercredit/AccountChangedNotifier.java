/*
 * Passes an account string to onUidReceived on every UI listener registered for UserIdListener.
 * onAccountChanged queues it through runOnUiThread, and removeAccount goes through
 * onAccountChanged too, so a removal also reports the removed account's string.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.callback.UserIdListener;

import java.util.Collection;

class AccountChangedNotifier implements Runnable {

    final AccountManager manager;
    final String account;

    AccountChangedNotifier(AccountManager manager, String account) {
        this.manager = manager;
        this.account = account;
    }

    @Override
    public void run() {
        Collection<UserIdListener> listeners = RunningEnvironment.getInstance()
                .getUIListeners(UserIdListener.class);
        for (UserIdListener listener : listeners) {
            listener.onUidReceived(account);
        }
    }
}
