/*
 * Static context for database paths plus one lock per path, shared so that instances on the same
 * file synchronize together.
 */
package com.sina.engine.base.db4o;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;

public class Db4oContext {
	public static Context context;
	public static ConcurrentHashMap<String, Object> locks = new ConcurrentHashMap<String, Object>();

	public static void init(Context c) {
		context = c;
	}
}
