/*
 * Calls onAuthorizeFail on the owner's listener for the stored platform type; the listener is read
 * at run time, so a null listener makes the run a no-op.
 */
package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.platforms.PlatformType;

class PlatformFollowNotifier implements Runnable {
    
    final AuthorizeAdapter owner;
    final PlatformType platformType;
    

    PlatformFollowNotifier(AuthorizeAdapter owner, PlatformType platformType) {
        this.owner = owner;
        this.platformType = platformType;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onAuthorizeFail(platformType);
        }
    }
}
