/*
 * Has the same two-outcome shape as GameListFetchCallback; GameListCallbackTask calls one of its
 * methods depending on its success flag.
 */
package com.sina.sinaraider.request.process;

import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

import java.util.List;

/**
 * 游戏列表结果回调
 */
public abstract interface GameListResultCallback {
	
	public abstract void onGameListFailed();

	public abstract void onGameListLoaded(List<RaidersHomeGameModel> games);
}
