/*
 * Background writer behind RaidersDbManager.saveRecommendAppInBackground. Each game is written to
 * the recommended-app database through ScanRecommendAppUpdateTask, keyed by its absId.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

import java.util.List;

final class ScanRecommendSaveTask implements Runnable {

	final List list;

	ScanRecommendSaveTask(List list) {
		this.list = list;
	}

	@Override
	public void run() {
		Db4oDatabase database = new Db4oDatabase(
				DBConstant.SCAN_RECOMMEND_APP_DB_NAME.getPath()).open();
		try {
			// If one update throws, the remaining games are skipped and finally still closes the
			// database.
			for (RaidersHomeGameModel game : (List<RaidersHomeGameModel>) list) {
				String absId = game.getAbsId();
				database.update(game,
						new PublicDBUtils.ScanRecommendAppUpdateTask(this, absId),
						RaidersHomeGameModel.class.getName());
			}
		} finally {
			database.close();
		}
	}
}
