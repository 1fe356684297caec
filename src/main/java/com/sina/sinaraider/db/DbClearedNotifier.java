/*
 * Runnable posted to the UI thread after a clear that calls onDbCleared on each DbClearedListener
 * registered with RunningEnvironment.
 */
package com.sina.sinaraider.db;

import com.android.overlay.RunningEnvironment;

import java.util.Iterator;

class DbClearedNotifier implements Runnable {

    final SinaRaiderDatabaseManager manager;

    DbClearedNotifier(SinaRaiderDatabaseManager manager) {
	this.manager = manager;
    }

    @Override
    public void run() {
	for (Iterator iterator = RunningEnvironment.getInstance()
		.getUIListeners(DbClearedListener.class).iterator(); iterator.hasNext();) {
	    // The iterator is raw, so each element needs this cast.
	    DbClearedListener listener = (DbClearedListener) iterator.next();
	    listener.onDbCleared();
	}
    }

}
