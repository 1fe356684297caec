package com.sina.sinagame.video.impl;

import com.android.overlay.BaseUIListener;

/**
 * 分享当前视频的按钮的点击事件监听
 */
public interface postShareButtonClickListener extends BaseUIListener{
	/**
	 * 全屏分享按钮点击事件
	 */
	public void onVDVideoShareButtonClicked();
}
