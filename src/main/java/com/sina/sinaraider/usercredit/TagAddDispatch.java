/*
 * Runnable that passes one added tag to onTagAdded of every TagListener registered when it runs.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class TagAddDispatch implements Runnable {
	final QaManager manager;
	final String tag;
	
	TagAddDispatch(QaManager manager, String tag) {
		this.manager = manager;
		this.tag = tag;
	}
	
	@Override
	public void run() {
		for (TagListener listener : RunningEnvironment.getInstance().getUIListeners(TagListener.class)) {
			listener.onTagAdded(tag);
		}
	}

}
