/*
 * Announces an update to a social account through onAccountUpdated, either to one given
 * SocialAccountListener or, when it is null, to every SocialAccountListener registered with
 * RunningEnvironment.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.platforms.PlatformType;

class SocialAccountChangeNotifier implements Runnable {

    final UserManager manager;
    final SocialAccountListener listener;
    final String accountId;
    final PlatformType platformType;
    final String title;
    final String content;

    SocialAccountChangeNotifier(UserManager manager, SocialAccountListener listener, String accountId,
            PlatformType platformType, String title, String content) {
        this.manager = manager;
        this.listener = listener;
        this.accountId = accountId;
        this.platformType = platformType;
        this.title = title;
        this.content = content;
    }

    public void run() {
        // A given listener gets the call alone; title and content land in the interface's
        // accessToken and refreshToken parameters, in that order.
        if (listener != null) {
            listener.onAccountUpdated(accountId, platformType, title, content);
        } else {
            for (SocialAccountListener l : RunningEnvironment.getInstance().getUIListeners(
                    SocialAccountListener.class)) {
                l.onAccountUpdated(accountId, platformType, title, content);
            }
        }
    }

}
