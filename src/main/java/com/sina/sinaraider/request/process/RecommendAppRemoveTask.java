/*
 * Runnable that removes recommended apps by name, one delete per entry in names, closing the
 * database in finally even if a delete throws.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

import java.util.List;

final class RecommendAppRemoveTask implements Runnable {

	/**
	 * Must hold Strings and be set before run(); a null list throws NullPointerException in the
	 * loop.
	 */
	List names;

	@Override
	public void run() {
		Db4oDatabase database = new Db4oDatabase(
				DBConstant.SCAN_RECOMMEND_APP_DB_NAME.getPath()).open();

		try {
			// 逐个删除列表中的应用
			for (String name : (List<String>) names) {
				database.delete(
						new PublicDBUtils.ScanRecommendAppRemoveTask(this, name),
						RaidersHomeGameModel.class.getName());
			}

		} finally {
			database.close();
		}
	}
}
