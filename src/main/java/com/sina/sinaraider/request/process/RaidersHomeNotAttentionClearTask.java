/*
 * Runnable that deletes from the not-attention home list database whatever NotAttentionClearTask
 * matches, passing itself, with its absId field, to that task.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

final class RaidersHomeNotAttentionClearTask implements Runnable {

	/**
	 * Assigned by the caller before run(); no constructor sets it.
	 */
	String absId;

	/**
	 * 删除某个游戏
	 */
	@Override
	public void run() {
		Db4oDatabase database = new Db4oDatabase(
				DBConstant.RAIDERS_HOME_NOT_ATTENTION_LIST_DB_NAME.getPath())
				.open();
		try {
			database.delete(
					new PublicDBUtils.NotAttentionClearTask(this),
					RaidersHomeGameModel.class.getName());
		} finally {
			database.close();
		}
	}
}
