package com.sina.sinaraider.usercredit;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.returnmodel.AppConfigModel;

/**
 * Writes the config to db4o: the stored record (there is one) takes every field of the new one.
 */
class SaveAppConfigRunnable implements Runnable {

	final ConfigurationManager manager;
	final AppConfigModel model;
	
	SaveAppConfigRunnable(ConfigurationManager manager, AppConfigModel model) {
		this.manager = manager;
		this.model = model;
	}

	@Override
	public void run() {
		// The database is closed in finally, so a failed update does not leave it open.
		Db4oDatabase db4o = new Db4oDatabase(manager.getDbName()).open();
		try {
			db4o.update(model, new AppConfigMatchAllPredicate(this), AppConfigModel.class.getName());
		} finally {
			db4o.close();
		}
	}
}
