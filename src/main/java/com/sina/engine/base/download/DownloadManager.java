/*
 * Downloads URLs on a fixed-size thread pool into files named from the URL under the download
 * directory, and reports each step to one callback on the main thread. start sends an item either
 * to the pool or, while fetching is forbidden, to a pending list that setForbidFetch(false)
 * flushes; both methods share the instance lock. fetch skips files already present, writes to a
 * temp file and renames it into place. For items with a notification title it keeps a system
 * notification in step.
 */
package com.sina.engine.base.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.sina.engine.base.core.SinaEngine;
import com.sina.engine.base.util.FileDirUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载器：最多 maxParallel 个下载同时进行，文件存入应用目录 download 下。
 * 禁止下载（setForbidFetch(true)）期间新的下载先排队，允许后再开始。
 */
public class DownloadManager {
	/** 下载完成 */
	public static final int STATUS_SUCCESS = 100001;
	/** 下载失败 */
	public static final int STATUS_FAILED = 100002;
	/** 文件已存在，无需下载 */
	public static final int STATUS_EXISTS = 100003;
	/** 开始下载 */
	public static final int STATUS_STARTED = 100005;
	/**
	 * Channel id for the download notifications on API 26 and above.
	 */
	private static final String CHANNEL_ID = "download";

	private Context context;
	private ThreadPoolExecutor executor;
	/**
	 * Only one callback is held, and a later setCallback replaces it; while it is null, statuses
	 * are dropped.
	 */
	private DownloadCallback callback;
	private boolean forbidFetch;
	/**
	 * Items queued while forbidFetch is true; guarded by the instance lock.
	 */
	private List<DownloadItem> pending = new ArrayList<DownloadItem>();

	public DownloadManager(Context context, int maxParallel) {
		this.context = context;
		// Core and maximum size are both maxParallel and the queue is unbounded, so at most
		// maxParallel fetches run and the rest wait in order; a maxParallel below 1 makes this
		// constructor throw IllegalArgumentException.
		executor = new ThreadPoolExecutor(maxParallel, maxParallel, 1, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
		// Lets idle threads end after the one-second keep-alive, so a manager with nothing to
		// download holds no threads.
		executor.allowCoreThreadTimeOut(true);
	}

	public void setCallback(DownloadCallback callback) {
		this.callback = callback;
	}

	public void setDownloadCallback(DownloadCallback callback) {
		setCallback(callback);
	}

	/**
	 * 下载文件并在系统通知栏显示
	 */
	public void download(String url, String description, String notificationTitle, int iconRes) {
		// createItem derives the local path from the URL, so a second call with the same URL finds
		// the file and reports STATUS_EXISTS.
		DownloadItem item = createItem(url);
		item.description = description;
		item.notificationTitle = notificationTitle;
		item.iconRes = iconRes;
		start(item);
	}

	/**
	 * No title is set, so fetch shows no notification for this item.
	 */
	public void startImageDownload(String url) {
		start(createItem(url));
	}

	public synchronized void setForbidFetch(boolean forbidFetch) {
		this.forbidFetch = forbidFetch;
		if (!forbidFetch) {
			// Flushed in queue order; doing this under the lock keeps start from adding to the
			// list mid-flush.
			for (DownloadItem item : pending) {
				execute(item);
			}
			pending.clear();
		}
	}

	private DownloadItem createItem(String url) {
		String name = url;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		// The hash covers the whole URL, query included, so URLs that differ only in their query
		// map to different files.
		name = Integer.toHexString(url.hashCode()) + "_" + name.substring(name.lastIndexOf('/') + 1);
		File dir = FileDirUtils.getDirectory(context, "/download");
		return new DownloadItem(url, new File(dir, name).getPath());
	}

	private synchronized void start(DownloadItem item) {
		if (forbidFetch) {
			pending.add(item);
		} else {
			execute(item);
		}
	}

	private void execute(final DownloadItem item) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				fetch(item);
			}
		});
	}

	private void fetch(DownloadItem item) {
		File file = new File(item.getLocalPath());
		// Any file at the path counts as complete, which is why the download is written elsewhere
		// first.
		if (file.exists()) {
			notifyStatus(item, STATUS_EXISTS);
			return;
		}
		notifyStatus(item, STATUS_STARTED);
		showNotification(item, false);
		File temp = null;
		HttpURLConnection connection = null;
		try {
			file.getParentFile().mkdirs();
			// The temp file is created in the target directory, so renameTo only moves the file
			// within one directory.
			temp = File.createTempFile("download", ".tmp", file.getParentFile());
			connection = (HttpURLConnection) new URL(item.getUrl()).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// Any response code other than 200 takes the failure path.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + connection.getResponseCode() + " " + item.getUrl());
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				out.close();
				in.close();
			}
			// Only after a full copy does the file appear under its final name.
			if (!temp.renameTo(file)) {
				throw new IOException("rename failed " + file);
			}
			showNotification(item, true);
			notifyStatus(item, STATUS_SUCCESS);
		} catch (IOException e) {
			e.printStackTrace();
			if (temp != null) {
				temp.delete();
			}
			showNotification(item, true);
			notifyStatus(item, STATUS_FAILED);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void notifyStatus(final DownloadItem item, final int status) {
		// Copied to a local so the posted runnable calls the callback set now, even if setCallback
		// changes it before the main thread runs it.
		final DownloadCallback callback = this.callback;
		if (callback == null) {
			return;
		}
		// Posted even when already on the main thread, so callbacks always arrive later; one
		// item's statuses come from one thread and so arrive in order.
		SinaEngine.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				callback.onStatusChanged(item, status);
			}
		});
	}

	/**
	 * 带通知的下载：进行中显示进度条，结束后显示可清除的通知
	 */
	private void showNotification(DownloadItem item, boolean finished) {
		if (item.notificationTitle == null) {
			return;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		// Notification channels exist only from API 26; earlier versions build the notification
		// without one.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, item.notificationTitle,
					NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(item.iconRes).setContentTitle(item.notificationTitle)
				.setContentText(item.description).setProgress(0, 0, !finished).setAutoCancel(finished);
		// The URL's hash is the notification id, so the finished notification replaces the running
		// one for the same URL.
		manager.notify(item.getUrl().hashCode(), builder.build());
	}
}
