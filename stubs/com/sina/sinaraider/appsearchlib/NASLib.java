/*
 * Stand-in for the app-search SDK's entry point (com.sina.sinaraider.appsearchlib.NASLib), an
 * obfuscated third-party library whose code is not in the tree and no registry serves. The app calls
 * only its start, a(Context), from the screens' onCreate; this stand-in does nothing there: it
 * starts no service, keeps no data and makes no network call.
 */
package com.sina.sinaraider.appsearchlib;

import android.content.Context;

public final class NASLib {

	private NASLib() {
	}

	public static void a(Context context) {
	}
}
