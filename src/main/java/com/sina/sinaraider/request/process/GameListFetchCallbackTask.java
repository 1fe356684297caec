/*
 * Runnable that delivers a stored game-list outcome to a GameListFetchCallback when run. It calls
 * onGameListLoaded with the list if success is true and onGameListFailed otherwise.
 */
package com.sina.sinaraider.request.process;

import java.util.List;

class GameListFetchCallbackTask implements Runnable {
	final GameAttentionManager manager;
	final boolean success;
	final GameListFetchCallback callback;
	final List games;

	GameListFetchCallbackTask(GameAttentionManager manager,
			boolean success, GameListFetchCallback callback,
			List games) {
		super();
		this.manager = manager;
		this.success = success;
		this.callback = callback;
		this.games = games;
	}

	public void run() {
		if (this.success) {
			this.callback.onGameListLoaded(this.games);
			return;
		}
		this.callback.onGameListFailed();
	}
}
