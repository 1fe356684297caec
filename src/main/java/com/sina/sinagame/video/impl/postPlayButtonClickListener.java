/*
 * Receives the PlayButtonStatus that VideoControllerAssistant.onVDVideoPlayButtonClicked forwards
 * to each registered implementer.
 */
package com.sina.sinagame.video.impl;

import com.android.overlay.BaseUIListener;

/**
 * 播放/暂停按钮的点击事件监听
 */
public interface postPlayButtonClickListener extends BaseUIListener{
	public void onVDVideoPlayButtonClicked(PlayButtonStatus status);
}
