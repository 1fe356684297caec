/*
 * Runnable that deletes from the recommended-app database whatever ScanRecommendAppClearTask
 * matches, passing itself with its name field.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

final class RecommendAppClearTask implements Runnable {

	/**
	 * Set by the caller before run(); no constructor assigns it.
	 */
	String name;

	/**
	 * 删除某个应用
	 */
	@Override
	public void run() {
		Db4oDatabase database = new Db4oDatabase(
				DBConstant.SCAN_RECOMMEND_APP_DB_NAME.getPath()).open();
		try {
			database.delete(new PublicDBUtils.ScanRecommendAppClearTask(this),
					RaidersHomeGameModel.class.getName());
		} finally {
			database.close();
		}
	}
}
