package com.sina.sinagame.video.impl;

/**
 * 视频播放器的播放暂停按钮样式
 */
public enum PlayButtonStatus {
	/**
	 * Passed as-is from onVDVideoPlayButtonClicked to each postPlayButtonClickListener.
	 */
	Play,//播放
	Pause;//暂停
}
