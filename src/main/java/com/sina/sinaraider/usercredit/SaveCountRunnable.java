/*
 * Each run opens its own database handle by the manager's name, performs one update, and closes
 * the handle in finally, even when update throws. SaveCountPredicate receives this runnable, so it
 * can read the key and value fields.
 */
package com.sina.sinaraider.usercredit;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.returnmodel.RaiderCountModel;

/**
 * Merges a count model into the manager's database through SaveCountPredicate.
 */
class SaveCountRunnable implements Runnable {
	final ArticleManager manager;
	final RaiderCountModel model;
	final String key;
	final String value;
	
	SaveCountRunnable(ArticleManager manager, RaiderCountModel model, String key, String value) {
		this.manager = manager;
		this.model = model;
		this.key = key;
		this.value = value;
	}

	@Override
	public void run() {
		// Opening happens before the try, so if construction or open() throws, close() is never
		// called.
		Db4oDatabase database = new Db4oDatabase(manager.getDbName()).open();
        try {
        	database.update(model, new SaveCountPredicate(this), RaiderCountModel.class.getName());
        }
        finally {
        	database.close();
        }	
	}

}
