/*
 * Runnable that writes this task's AccountModel into the manager's Db4o database through update
 * with an ObjectSaver built from this task, closing the database in finally even if the write
 * throws.
 */
package com.sina.sinaraider.sharesdk;

import com.sina.engine.base.db4o.Db4oDatabase;

class AccountModelSaveTask implements Runnable {

	final SinaRaiderAccountManager manager;

	final AccountModel model;

	AccountModelSaveTask(final SinaRaiderAccountManager manager, final AccountModel model) {
		super();

		this.manager = manager;
		this.model = model;
	}

	@Override
	public void run() {
		final Db4oDatabase database = new Db4oDatabase(this.manager.getDbName()).open();

		try {
			database.update(this.model, new ObjectSaver(this), AccountModel.class.getName());

		} finally {
			database.close();
		}
	}
}
