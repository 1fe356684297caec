/*
 * Listener with a single argument-free callback, so implementers must load the game list
 * themselves when it fires.
 */
package com.sina.sinaraider.request.process;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

/**
 * GameList更新监听类
 */
public abstract interface GameListFetchListener extends BaseManagerInterface,
		BaseUIListener {
	
	public abstract void onGameListFetchFromOutside();
}
