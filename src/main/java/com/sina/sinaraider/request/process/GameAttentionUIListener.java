/*
 * UI listener with one argument-free callback, so receivers must re-read any state they display.
 */
package com.sina.sinaraider.request.process;

import com.android.overlay.BaseUIListener;

/**
 * 游戏关注监听类
 */
public abstract interface GameAttentionUIListener extends BaseUIListener {
	
	public abstract void onGameAttentionChanged();
}
