/*
 * Runnable that, when run, tells every FriendsUIListener registered with RunningEnvironment that
 * the friend list request failed for the given platform type and account; PlatformManager posts it
 * to the UI thread.
 */
package com.sina.sinagame.share.platforms;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.callback.FriendsUIListener;

class FriendListFailureDispatcher implements Runnable {

	final PlatformManager manager;
	final PlatformType type;
	final String account;

	FriendListFailureDispatcher(PlatformManager manager, PlatformType type, String account) {
		this.manager = manager;
		this.type = type;
		this.account = account;
	}

	@Override
	public void run() {
		for (FriendsUIListener listener : RunningEnvironment.getInstance().getUIListeners(FriendsUIListener.class)) {
			listener.onFriendsError(type, account);
		}
	}
}
