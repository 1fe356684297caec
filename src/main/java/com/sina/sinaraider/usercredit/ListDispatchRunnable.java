/*
 * Runnable that reports a keyed list to one of two listener types, chosen by the flag. True goes
 * to ListLoadedListener.onListLoaded and false goes to ListUpdateListener.onListChanged, both with
 * the same key and list.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

import java.util.List;

class ListDispatchRunnable implements Runnable {
	final QaManager manager;
	final boolean flag;
	final String key;
	final List items;
	
	ListDispatchRunnable(QaManager manager, boolean flag, String key, List items) {
		this.manager = manager;
		this.flag = flag;
		this.key = key;
		this.items = items;
	}

	@Override
	public void run() {
		// Each run calls only one listener type; listeners of the other type are not called.
		if (flag) {
			for (ListLoadedListener listener : RunningEnvironment.getInstance().getUIListeners(ListLoadedListener.class)) {
				listener.onListLoaded(key, items);
			}
		}
		else {
			for (ListUpdateListener listener : RunningEnvironment.getInstance().getUIListeners(ListUpdateListener.class)) {
				listener.onListChanged(key, items);
			}
		}
		
	}
}
