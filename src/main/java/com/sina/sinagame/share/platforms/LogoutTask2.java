/*
 * Runnable that removes the QQ platform's stored account and notifies its share callback, so
 * logout can run off the caller's thread.
 */
package com.sina.sinagame.share.platforms;

class LogoutTask2 implements Runnable {

    final QQPlatform platform;

    LogoutTask2(QQPlatform t) {
        this.platform = t;
    }

    @Override
    public void run() {
        this.platform.clearAccount(this.platform.getActivity(), this.platform
                .toSharePlatform(), platform.getShareCallback());
    }
}
