/*
 * Runnable that, when run, passes the platform type, account and friend list to every
 * FriendsUIListener registered with RunningEnvironment. PlatformManager posts it to the UI thread
 * only after a request returns a non-empty list.
 */
package com.sina.sinagame.share.platforms;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.callback.FriendsUIListener;

import java.util.List;

class FriendListSuccessDispatcher implements Runnable {

	final PlatformManager manager;
	final PlatformType type;
	final String account;
	/**
	 * A raw List; PlatformManager supplies a List<Friend> built from one response.
	 */
	final List friends;

	FriendListSuccessDispatcher(PlatformManager manager, PlatformType type, String account, List friends) {
		this.manager = manager;
		this.type = type;
		this.account = account;
		this.friends = friends;
	}

	@Override
	public void run() {
		for (FriendsUIListener listener : RunningEnvironment.getInstance().getUIListeners(FriendsUIListener.class)) {
			listener.onFriendsList(type, account, friends);
		}
	}
}
