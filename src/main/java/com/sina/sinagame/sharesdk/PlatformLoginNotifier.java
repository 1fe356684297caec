/*
 * Calls onLoginSuccess on the owner's listener for the stored platform type and then runs the
 * owner's completion callback, reading both fields when run rather than when constructed.
 */
package com.sina.sinagame.sharesdk;

import com.sina.sinagame.share.platforms.PlatformType;

class PlatformLoginNotifier implements Runnable {
    
    final AuthorizeAdapter owner;
    final PlatformType platformType;
    

    PlatformLoginNotifier(AuthorizeAdapter owner, PlatformType platformType) {
        this.owner = owner;
        this.platformType = platformType;
    }

    @Override
    public void run() {
        // If onLoginSuccess throws, the callback is skipped but is still cleared by the finally
        // block.
        try {
            if (owner.listener != null) {
                owner.listener.onLoginSuccess(platformType);
            }
            
            if (owner.completionCallback != null) {
                owner.completionCallback.run();
            }
        } finally {
            // The completion callback fires only once.
            if (owner.completionCallback != null) {
                owner.completionCallback = null;
            }
        }
    }
}
