/*
 * Runnable that reports a keyed item list to every ItemsCallbackListener. The flag picks the
 * callback: true calls onSuccess and false calls onFailure, both with the same key and list.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

import java.util.List;

class ItemsDispatch implements Runnable {
	final QaManager manager;
	final boolean flag;
	final String key;
	final List items;
	
	ItemsDispatch(QaManager manager, boolean flag, String key, List items) {
		this.manager = manager;
		this.flag = flag;
		this.key = key;
		this.items = items;
	}
	
	@Override
	public void run() {
		// The flag is fixed when the object is built, so one instance always takes the same branch
		// however many times it runs.
		if (flag) {
			for (ItemsCallbackListener listener : RunningEnvironment.getInstance().getUIListeners(ItemsCallbackListener.class)) {
				listener.onSuccess(key, items);
			}
		}
		else {
			for (ItemsCallbackListener listener : RunningEnvironment.getInstance().getUIListeners(ItemsCallbackListener.class)) {
				listener.onFailure(key, items);
			}
		}
	}

}
