/*
 * Calls onUserRemoved with the stored UserItem on each UserRemovalListener registered with
 * RunningEnvironment.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;

class UserRemovedNotifier implements Runnable {

    final UserManager manager;
    final UserItem item;

    UserRemovedNotifier(UserManager manager, UserItem item) {
        this.manager = manager;
        this.item = item;
    }

    /**
     * Listeners are looked up when this runs; with none registered nothing happens.
     */
    public void run() {
        for (UserRemovalListener listener : RunningEnvironment.getInstance().getUIListeners(
                UserRemovalListener.class)) {
            listener.onUserRemoved(item);
        }
    }

}
