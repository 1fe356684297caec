/*
 * Re-queues an account info request for one user through ConnectionManager, so the request runs
 * once a connection is available, until the manager's retry count reaches 10.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.manager.ConnectionManager;

class AccountInfoRetryTask implements Runnable {

    final AccountInfoManager manager;
    final String userId;
    final String name;
    final String avatar;
    final SyncReason reason;

    AccountInfoRetryTask(AccountInfoManager manager, String userId, String name, String avatar, SyncReason reason) {
        this.manager = manager;
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.reason = reason;
    }

    public void run() {
        // retry lives on the manager, so all retry tasks of one manager share the same budget; at
        // 9 this schedules one more request and raises it to 10, and later runs do nothing.
        if (manager.retry < 10) {
            ConnectionManager.getInstance().executeWhenConnected(manager.new RequestTask(userId, name, avatar, reason));
            manager.retry++;
        }
    }

}
