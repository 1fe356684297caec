/*
 * URL and path are fixed at construction; DownloadManager sets the notification fields afterwards.
 */
package com.sina.engine.base.download;

/**
 * 一个下载：地址、本地文件，以及（带通知的下载）通知的标题、描述和图标
 */
public class DownloadItem {
	private String url;
	private String localPath;
	/**
	 * A null notificationTitle means no notification is shown for this item.
	 */
	String description;
	String notificationTitle;
	int iconRes;

	DownloadItem(String url, String localPath) {
		this.url = url;
		this.localPath = localPath;
	}

	public String getUrl() {
		return url;
	}

	public String getLocalPath() {
		return localPath;
	}
}
