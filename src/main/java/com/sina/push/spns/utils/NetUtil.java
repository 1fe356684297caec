/*
 * Keeps running upload and download byte totals in PreferenceUtil through one shared instance;
 * each add reads the stored total, adds to it and writes it back.
 */
package com.sina.push.spns.utils;

import android.content.Context;

/**
 * Adds the bytes the push SDK sends and receives to the totals kept in the push preferences.
 */
public final class NetUtil {

	private static NetUtil instance;

	private final PreferenceUtil mPref;

	private NetUtil(Context context) {
		mPref = PreferenceUtil.getInstance(context);
	}

	/**
	 * Created on the first call; later calls return the same instance and ignore their context.
	 */
	public static synchronized NetUtil getInstance(Context context) {
		if (instance == null) {
			instance = new NetUtil(context);
		}
		return instance;
	}

	/**
	 * synchronized keeps two concurrent adds from both reading the old total: adding 10 and 20 to
	 * 100 ends at 130, not 110 or 120.
	 */
	public synchronized void addNetTrafficUpload(long bytes) {
		mPref.setNetTrafficUpload(mPref.getNetTrafficUpload() + bytes);
	}

	public synchronized void addNetTrafficDownload(long bytes) {
		mPref.setNetTrafficDownload(mPref.getNetTrafficDownload() + bytes);
	}
}
