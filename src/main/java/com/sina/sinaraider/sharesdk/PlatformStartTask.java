/*
 * Calls removeCurrentAccount with the platform's own activity, SharePlatform view and share
 * callback; SinaWeiboPlatform.cancelAuthorize starts it on a new thread.
 */
package com.sina.sinaraider.sharesdk;

class PlatformStartTask implements Runnable {

    final SinaWeiboPlatform platform;

    PlatformStartTask(SinaWeiboPlatform platform) {
        this.platform = platform;
    }

    public void run() {
        platform.removeCurrentAccount(platform.getActivity(), platform.toSharePlatform(), platform.getShareCallback());
    }

}
