package com.sina.sinagame.video.impl;

import com.android.overlay.BaseUIListener;

/**
 * 关注主播的按钮的点击事件监听
 */
public interface postAttentionButtonClickListener extends BaseUIListener{
	/**
	 * 关注主播点击事件
	 * @param attentioned
	 */
	public void onVDVideoAnchorAttentionButtonClicked(boolean attentioned);
}
