package com.sina.sinagame.video.impl;

import com.android.overlay.BaseUIListener;

/**
 * #播放列表touch监听
 */
public interface PostPlayListOnTouchListener extends BaseUIListener{
	
	/**
	 * #播放列表touch监听
	 */
	public void onVDVideoPlayListOnTouch();
}
