/*
 * Runnable that carries a finished game-list result to a GameListResultCallback, so the result is
 * delivered later on whichever thread runs it.
 */
package com.sina.sinaraider.request.process;

import java.util.List;

class GameListCallbackTask implements Runnable {
	final GameAttentionManager manager;
	final boolean success;
	final GameListResultCallback callback;
	final List games;

	GameListCallbackTask(GameAttentionManager manager,
			boolean success, GameListResultCallback callback,
			List games) {
		super();
		this.manager = manager;
		this.success = success;
		this.callback = callback;
		this.games = games;
	}

	public void run() {
		// The success flag picks the branch; on failure the games list is ignored.
		if (this.success) {
			this.callback.onGameListLoaded(this.games);
			return;
		}
		this.callback.onGameListFailed();
	}
}
