/*
 * Runnable that calls a WechatPlatform's logout on whatever thread runs it, passing that
 * platform's own activity, SharePlatform view and callback.
 */
package com.sina.sinagame.share.platforms;

class LogoutTask implements Runnable {

    final WechatPlatform platform;
    
    LogoutTask(WechatPlatform platform) {
        this.platform = platform;
    }
    
    @Override
    public void run() {
        platform.logout(platform.getActivity(), platform.toSharePlatform(), platform.getShareCallback());
    }

}
