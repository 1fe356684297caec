/*
 * Builds a Basic Proxy-Authorization value from the preferred APN row of the telephony content
 * provider; every failure ends in null.
 */
package com.sina.push.spns.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

/**
 * Proxy credentials of the preferred mobile APN.
 */
public final class ApnUtil {

	private static final Uri PREFER_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

	private ApnUtil() {
	}

	/**
	 * @return the Proxy-Authorization value ("Basic ..." of user:password) when the preferred APN
	 *         goes through a proxy that needs a user, else null
	 */
	public static String userProxy(Context context) {
		Cursor cr = null;
		try {
			// The columns are requested in this order, so indexes 0, 1 and 2 below are proxy, user
			// and password.
			cr = context.getContentResolver().query(PREFER_APN_URI, new String[] { "proxy", "user", "password" },
					null, null, null);
			if (cr != null && cr.moveToFirst()) {
				String proxy = cr.getString(0);
				String user = cr.getString(1);
				String password = cr.getString(2);
				// A proxy without a user, or a user without a proxy, gives no header.
				if (!TextUtils.isEmpty(proxy) && !TextUtils.isEmpty(user)) {
					// A missing password becomes empty, so the encoded text is the user followed
					// by a colon with nothing after it.
					String credentials = user + ":" + (password == null ? "" : password);
					return "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);
				}
			}
		} catch (Exception e) {
			// Any failure of the query is logged and treated as no proxy.
			LogUtil.debug("userProxy: " + e.getMessage());
		} finally {
			if (cr != null) {
				cr.close();
			}
		}
		return null;
	}
}
