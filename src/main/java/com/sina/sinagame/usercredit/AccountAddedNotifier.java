/*
 * Delivers one added AccountItem to every UI listener registered for AccountAddedListener.
 * AccountManager.onAccountStateAdded posts it with runOnUiThread, so these callbacks run on the UI
 * thread, and the listener collection is fetched fresh on each run.
 */
package com.sina.sinagame.usercredit;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.callback.AccountAddedListener;

import java.util.Collection;

class AccountAddedNotifier implements Runnable {

    final AccountManager manager;
    final AccountItem item;

    AccountAddedNotifier(AccountManager manager, final AccountItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void run() {
        Collection<AccountAddedListener> listeners = RunningEnvironment.getInstance()
                .getUIListeners(AccountAddedListener.class);
        for (AccountAddedListener listener : listeners) {
            listener.onAccountAdded(item);
        }
    }
}
