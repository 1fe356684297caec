/*
 * Background writer behind RaidersDbManager.saveNotAttentionInBackground. Each game in the list is
 * written to the scan not-attention database through ScanNoAttentionBackgroundUpdateTask, keyed by
 * its absId.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

import java.util.List;

final class ScanNotAttentionSaveTask implements Runnable {
	/**
	 * Holds the caller's list reference, not a copy, so whatever the list contains when run()
	 * executes is what gets saved.
	 */
	final List list;

	ScanNotAttentionSaveTask(List list) {
		this.list = list;
	}

	@Override
	public void run() {
		Db4oDatabase database = new Db4oDatabase(
				DBConstant.SCAN_NOT_ATTENTION_LIST_DB_NAME.getPath()).open();
		try {
			for (RaidersHomeGameModel game : (List<RaidersHomeGameModel>) list) {
				String absId = game.getAbsId();
				database.update(game,
						new PublicDBUtils.ScanNoAttentionBackgroundUpdateTask(this, absId),
						RaidersHomeGameModel.class.getName());
			}
		} finally {
			database.close();
		}
	}
}
