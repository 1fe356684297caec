/*
 * Runnable that calls onGameListModified on each GameListModifiedListener registered in
 * RunningEnvironment when it runs; with none registered it returns at once.
 */
package com.sina.sinaraider.request.process;

import com.android.overlay.RunningEnvironment;

import java.util.Iterator;

class NotifyGameListModifiedTask implements Runnable {
	final GameAttentionManager manager;
	NotifyGameListModifiedTask(GameAttentionManager manager){
		super();
		this.manager = manager;
	}

	public void run() {
		Iterator iterator = RunningEnvironment.getInstance()
				.getUIListeners(GameListModifiedListener.class).iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			GameListModifiedListener listener = (GameListModifiedListener) iterator
					.next();
			listener.onGameListModified();
		}
	}
}
