/*
 * Single listener that receives every download's status code.
 */
package com.sina.engine.base.download;

/**
 * 下载状态回调（主线程）；状态值见 DownloadManager.STATUS_*
 */
public interface DownloadCallback {
	public void onStatusChanged(DownloadItem item, int status);
}
