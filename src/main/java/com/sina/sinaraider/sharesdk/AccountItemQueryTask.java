/*
 * Runnable that opens the manager's Db4o database, deletes the AccountModel records that a
 * UserTester built from this task selects, and closes the database afterwards.
 */
package com.sina.sinaraider.sharesdk;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.usercredit.AccountItem;

// Deletes the stored account models matched for this item
class AccountItemQueryTask implements Runnable {

	final SinaRaiderAccountManager manager;

	final AccountItem item;

	AccountItemQueryTask(final SinaRaiderAccountManager manager, final AccountItem item) {
		super();

		this.manager = manager;
		this.item = item;
	}

	@Override
	public void run() {
		final Db4oDatabase database = new Db4oDatabase(this.manager.getDbName()).open();

		// The delete sits inside try, so the close in finally still runs when the delete throws.
		try {
			database.delete(new UserTester(this), AccountModel.class.getName());
		} finally {
			database.close();
		}
	}

}
