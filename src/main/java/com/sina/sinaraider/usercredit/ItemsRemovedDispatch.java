/*
 * Runnable that gives one item list to onItemsRemoved of every registered ItemsListener, mirroring
 * ItemsAddedDispatch for removals.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

import java.util.List;

class ItemsRemovedDispatch implements Runnable {
	final QaManager manager;
	final List items;
	
	ItemsRemovedDispatch(QaManager manager, List items) {
		this.manager = manager;
		this.items = items;
	}

	@Override
	public void run() {
		for (ItemsListener listener : RunningEnvironment.getInstance().getUIListeners(ItemsListener.class)) {
			listener.onItemsRemoved(items);
		}
	}
}
