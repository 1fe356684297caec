/*
 * Calls onAuthorizedWithAccount on the owner's listener with the stored platform type and the
 * argument string passed through unchanged; the listener is read at run time, and a null listener
 * makes the run do nothing.
 */
package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.platforms.PlatformType;

class PlatformShareNotifier implements Runnable {
    
    final AuthorizeAdapter owner;
    final PlatformType platformType;
    final String argument;
    
    PlatformShareNotifier(AuthorizeAdapter owner, PlatformType platformType, String argument) {
        this.owner = owner;
        this.platformType = platformType;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (owner.listener != null) {
            owner.listener.onAuthorizedWithAccount(platformType, argument);
        }
    }
}
