/*
 * Passes a user's id, name, avatar and info string to each DonateInfoListener registered with
 * RunningEnvironment through OnUserDonateInfoReceived; the values are fixed when the notifier is
 * built.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;

class DonateInfoNotifier implements Runnable {

    final AccountInfoManager manager;
    final String userId;
    final String name;
    final String avatar;
    final String info;

    DonateInfoNotifier(AccountInfoManager manager, String userId, String name, String avatar, String info) {
        this.manager = manager;
        this.userId = userId;
        this.name = name;
        this.avatar = avatar;
        this.info = info;
    }

    /**
     * Arguments go out in constructor order: userId, name, avatar, info.
     */
    public void run() {
        for (DonateInfoListener listener : RunningEnvironment.getInstance().getUIListeners(DonateInfoListener.class)) {
            listener.OnUserDonateInfoReceived(userId, name, avatar, info);
        }
    }

}
