/*
 * Listener notified without data when the game list changes; NotifyGameListModifiedTask finds
 * implementations through RunningEnvironment and calls them.
 */
package com.sina.sinaraider.request.process;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public abstract interface GameListModifiedListener extends BaseManagerInterface,
		BaseUIListener {
	
	public abstract void onGameListModified();
}
