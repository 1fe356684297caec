package com.sina.engine.base.db4o;

import android.content.Context;

import java.util.LinkedHashMap;

public class Db4oContext {
	public static Context context;
	public static LinkedHashMap<String, Object> locks = new LinkedHashMap<String, Object>(0, 0.75f, true);

	public static void init(Context c) {
		context = c;
	}
}
