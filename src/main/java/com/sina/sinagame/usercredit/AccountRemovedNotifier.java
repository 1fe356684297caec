/*
 * Hands the removed AccountItem to every UI listener registered for AccountRemovedListener;
 * onAccountStateRemoved posts it on the UI thread. removeAccount looks the item up before removing
 * it, so an unknown account arrives here as null.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.callback.AccountRemovedListener;

import java.util.Collection;

class AccountRemovedNotifier implements Runnable {

    final AccountManager manager;
    final AccountItem item;

    AccountRemovedNotifier(AccountManager manager, final AccountItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void run() {
        Collection<AccountRemovedListener> listeners = RunningEnvironment.getInstance()
                .getUIListeners(AccountRemovedListener.class);
        for (AccountRemovedListener listener : listeners) {
            listener.onAccountRemoved(item);
        }
    }
}
