/*
 * Tells every UserAddedListener registered with RunningEnvironment that a user was added, passing
 * the account id, platform type and UserItem fixed at construction.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.platforms.PlatformType;

class UserAddedNotifier implements Runnable {

    final UserManager manager;
    final String accountId;
    final PlatformType platformType;
    final UserItem item;

    UserAddedNotifier(UserManager manager, String accountId, PlatformType platformType, UserItem item) {
        this.manager = manager;
        this.accountId = accountId;
        this.platformType = platformType;
        this.item = item;
    }

    /**
     * Listeners are looked up when this runs; with none registered nothing happens.
     */
    public void run() {
        for (UserAddedListener listener : RunningEnvironment.getInstance().getUIListeners(UserAddedListener.class)) {
            listener.onUserAdded(accountId, platformType, item);
        }
    }

}
