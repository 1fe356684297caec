/*
 * Runnable that opens the game-list database and, for each non-null RaidersHomeGameModel in the
 * list, deletes stored records whose absId matches it, then closes the database.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

import java.util.Iterator;
import java.util.List;

class SaveGameListTask implements Runnable {
	final GameAttentionManager manager;
	final List games;
	
	SaveGameListTask(GameAttentionManager manager, List games) {
		super();
		this.manager = manager;
		this.games = games;
	}

	public void run() {
		Db4oDatabase database = new Db4oDatabase(DBConstant.GAME_LIST_DB_NAME.getPath()).open();
		try {
			Iterator iterator = this.games.iterator();
			while (iterator.hasNext()) {
				RaidersHomeGameModel game = (RaidersHomeGameModel) iterator.next();
				// Null entries are skipped; for example, [A, null, B] issues two delete calls.
				if (game == null)
					continue;
				AbsIdEqualsPredicate query = new AbsIdEqualsPredicate(game.getAbsId());
				database.delete(query,
						RaidersHomeGameModel.class.getName());
			}
		} finally {
			// Closing in finally runs even when a delete throws, and the exception still escapes
			// run.
			database.close();
		}
	}
}
