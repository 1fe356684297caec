/*
 * Process-wide singleton that counts screen-off events. It reports standby once the count exceeds
 * StandByStateAnchor, and it asks PowerManager whether the screen is currently on, returning false
 * without a service.
 */
package com.sina.push.spns.utils;

import android.content.Context;
import android.os.PowerManager;

public class ScreenManager {

	private static final int StandByStateAnchor = 2;
	private static ScreenManager instance = null;
	private int screenOff_Counter = 0;
	private PowerManager powerManager = null;

	private ScreenManager(Context context) {
		powerManager = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);

	}

	public synchronized static ScreenManager getInstance(Context context) {
		if (instance == null) {
			instance = new ScreenManager(context);
		}
		return instance;
	}

	public void increaseScreenOffCounter() {
		screenOff_Counter++;
	}

	public void clearScreenOffCounter() {
		screenOff_Counter = 0;
	}

	/**
	 * 灭屏计数超过阈值时视为待机状态。
	 * */
	public boolean isStandByState() {
		// The test is strictly greater than 2: counts 0 to 2 give false, and the third increment
		// without a clear gives true.
		if (screenOff_Counter > ScreenManager.StandByStateAnchor) {
			return true;
		} else {
			return false;
		}
	}

	/** 获取手机屏幕是否亮着 */
	public boolean isScreenOn() {
		return powerManager == null ? false : powerManager.isScreenOn();
	}

}
