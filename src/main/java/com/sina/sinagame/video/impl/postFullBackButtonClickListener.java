package com.sina.sinagame.video.impl;

import com.android.overlay.BaseUIListener;

/**
 * 全屏状态下，退出全屏按钮的点击事件监听
 */
public interface postFullBackButtonClickListener extends BaseUIListener{
	
	/**
	 * 全屏状态下，退出全屏按钮的点击事件
	 */
	public void onVDVideoFullBackButtonClicked();
}
