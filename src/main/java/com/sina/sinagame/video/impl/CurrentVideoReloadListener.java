/*
 * Receives the reload request that VideoControllerAssistant.reloadCurrentVideo sends to each
 * registered implementer.
 */
package com.sina.sinagame.video.impl;

import com.android.overlay.BaseUIListener;

public interface CurrentVideoReloadListener extends BaseUIListener {

	/**
	 * 重新加载当前视频
	 */
	void reloadCurrentVideo();
	
}
