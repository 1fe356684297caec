/*
 * Receives the live flag that VideoControllerAssistant.notifyIsLive passes to each registered
 * implementer.
 */
package com.sina.sinagame.video.impl;

import com.android.overlay.BaseUIListener;

public interface NotifyIsLiveListener extends BaseUIListener{

	/**
	 * 接收是否是直播
	 * @param isLive
	 */
	void notifyIsLiveOrNot(boolean isLive);
}
