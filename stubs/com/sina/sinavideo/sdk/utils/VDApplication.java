/*
 * Stand-in for the vendor video SDK's context holder (com.sina.sinavideo.sdk.utils.VDApplication; the SDK is closed
 * and no registry serves it): keeps the application context the app hands it.
 */
package com.sina.sinavideo.sdk.utils;

import android.content.Context;

public class VDApplication {

	private static final VDApplication instance = new VDApplication();
	private Context context;

	public static VDApplication getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
