/*
 * Runnable that passes one text to onNoticeText of every NoticeTextListener registered when it
 * runs.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.RunningEnvironment;

class NoticeDispatch implements Runnable {
	final QaManager manager;
	final String text;
	
	NoticeDispatch(QaManager manager, String text) {
		this.manager = manager;
		this.text = text;
	}
	
	@Override
	public void run() {
		for (NoticeTextListener listener :RunningEnvironment.getInstance().getUIListeners(NoticeTextListener.class)) {
			listener.onNoticeText(text);
		}
	}

}
