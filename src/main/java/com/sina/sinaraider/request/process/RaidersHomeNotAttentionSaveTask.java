/*
 * Runnable that writes each game in list to the not-attention home list database through
 * NotAttentionUpdateTask, keyed by the game's absId.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

import java.util.List;

final class RaidersHomeNotAttentionSaveTask implements Runnable {
	/**
	 * Assigned by the caller before run(); elements must be RaidersHomeGameModel or the loop's
	 * cast fails.
	 */
	List list;

	@Override
	public void run() {
		Db4oDatabase database = new Db4oDatabase(
				DBConstant.RAIDERS_HOME_NOT_ATTENTION_LIST_DB_NAME.getPath())
				.open();
		try {
			for (RaidersHomeGameModel game : (List<RaidersHomeGameModel>) list) {
				String absId = game.getAbsId();
				database.update(game,
						new PublicDBUtils.NotAttentionUpdateTask(this, absId),
						RaidersHomeGameModel.class.getName());
			}
		} finally {
			database.close();
		}
	}
}
