/*
 * Runnable that removes games from the not-attention home list database, issuing one delete per
 * name in names and closing the database in finally.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

import java.util.List;

final class RaidersHomeNotAttentionRemoveTask implements Runnable {

	/**
	 * Must be set to a list of Strings before run(); other element types fail at the cast in the
	 * loop.
	 */
	List names;

	@Override
	public void run() {
		Db4oDatabase database = new Db4oDatabase(
				DBConstant.RAIDERS_HOME_NOT_ATTENTION_LIST_DB_NAME.getPath())
				.open();
		try {
			// 逐个删除列表中的游戏
			for (String name : (List<String>) names) {

				database.delete(
						new PublicDBUtils.NotAttentionRemoveTask(this, name),
						RaidersHomeGameModel.class.getName());
			}

		} finally {
			database.close();
		}
	}
}
