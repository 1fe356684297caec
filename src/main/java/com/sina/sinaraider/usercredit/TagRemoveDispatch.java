/*
 * Runnable that passes one removed tag to onTagRemoved of every TagListener registered when it
 * runs.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class TagRemoveDispatch implements Runnable {
	final QaManager manager;
	final String tag;
	
	TagRemoveDispatch(QaManager manager, String tag) {
		this.manager = manager;
		this.tag = tag;
	}
	
	@Override
	public void run() {
		for (TagListener listener :RunningEnvironment.getInstance().getUIListeners(TagListener.class)) {
			listener.onTagRemoved(tag);
		}
	}

}
