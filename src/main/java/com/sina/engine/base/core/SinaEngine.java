/*
 * Process-wide singleton that owns the request queue, the main-thread handler and two
 * DownloadManager instances created with 10 and 1. init must run before the first getInstance,
 * because the field initializers hand the static context to those objects while the instance is
 * built. The constructor passes the same context to Db4oContext, which Db4oDatabase needs to
 * resolve file paths.
 */
package com.sina.engine.base.core;

import android.content.Context;

import com.sina.engine.base.config.RequestConfig;
import com.sina.engine.base.db4o.Db4oContext;
import com.sina.engine.base.download.DownloadManager;
import com.sina.engine.base.request.executor.RequestQueue;

public class SinaEngine {
	private static SinaEngine instance;
	private static Context context;
	private RequestConfig config;
	public static boolean debugLog = true;
	private RequestQueue requestQueue = new RequestQueue();
	private MainHandler mainHandler = new MainHandler(context);
	private DownloadManager downloadExecutor = new DownloadManager(context, 10);
	private DownloadManager serialDownloader = new DownloadManager(context, 1);

	public SinaEngine() {
		Db4oContext.init(context);
	}

	public static void init(Context context) {
		// Keeps the application context, because the static field lives as long as the process.
		SinaEngine.context = context.getApplicationContext();
		getInstance();
	}

	public void setConfig(RequestConfig config) {
		if (config == null) {
			this.config = RequestConfig.createDefault();
		} else {
			this.config = config;
		}
	}

	public Context getContext() {
		return context;
	}

	public RequestConfig getConfig() {
		// Null until setConfig is called, and setConfig(null) installs
		// RequestConfig.createDefault().
		return config;
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public MainHandler getMainHandler() {
		return mainHandler;
	}

	public DownloadManager getDownloadExecutor() {
		return downloadExecutor;
	}

	public DownloadManager getSerialDownloader() {
		return serialDownloader;
	}

	public static SinaEngine getInstance() {
		if (instance == null) {
			synchronized (SinaEngine.class) {
				if (instance == null) {
					instance = new SinaEngine();
				}
			}
		}
		return instance;
	}

	/**
	 * Only the handler and request queue are stopped; the download managers are left as they are.
	 */
	public void shutdown() {
		mainHandler.release();
		requestQueue.stop();
	}

}
