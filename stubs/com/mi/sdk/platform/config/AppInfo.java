/*
 * Stand-in for the Xiaomi game SDK (com.mi.sdk.platform), which no package registry serves: the app id and key the SDK is started with.
 */
package com.mi.sdk.platform.config;

public class AppInfo {
	private String appId;
	private String appKey;

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
