/*
 * Removes the whole file rather than one record, so every stored user goes; it runs on
 * UserManager's single worker after any earlier saves.
 */
package com.sina.sinaraider.sharesdk;

import com.sina.engine.base.db4o.Db4oDatabase;

/**
 * Deletes users.db4o, which holds only the signed-in user.
 */
class UserItemRemoveTask implements Runnable {

	final UserManager manager;

	UserItemRemoveTask(UserManager manager) {
		this.manager = manager;
	}

	public void run() {
		new Db4oDatabase(manager.getDbName()).deleteFile();
	}
}
