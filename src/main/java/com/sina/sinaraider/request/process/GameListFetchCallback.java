/*
 * Receives the outcome of a game-list fetch: either the loaded RaidersHomeGameModel list or a bare
 * failure signal.
 */
package com.sina.sinaraider.request.process;

import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

import java.util.List;

public abstract interface GameListFetchCallback {
	public abstract void onGameListFailed();

	public abstract void onGameListLoaded(List<RaidersHomeGameModel> games);
}
