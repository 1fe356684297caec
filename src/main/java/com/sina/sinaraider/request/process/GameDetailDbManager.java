/*
 * Stores and looks up GameDetailModel records in a db4o-backed database through a lazily created
 * singleton. Each call opens the shared Db4oDatabase if it is closed and closes it again in a
 * finally block, so the file is not held open between calls.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.GameDetailModel;

import java.util.List;

public class GameDetailDbManager {
    private static GameDetailDbManager instance = null;

    private Db4oDatabase db = null;

    private GameDetailDbManager() {
        db = new Db4oDatabase(DBConstant.GAME_DETAIL_DB_NAME.getPath());
    }

    public static synchronized GameDetailDbManager getInstance() {
        if (instance == null) {
            instance = new GameDetailDbManager();
        }
        return instance;
    }

    /**
     * Hands the model and a predicate built from it to db.update. Any exception is printed and
     * swallowed, so callers get no signal that the save failed.
     */
    public void saveGameDetail(GameDetailModel model) {
        if (!db.isOpen()) {
            db.open();
        }
        try {
            GameDetailMatchPredicate query = new GameDetailMatchPredicate(this, model);
            db.update(model, query, GameDetailModel.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
    }

    public GameDetailModel loadGameDetail(String gameId) {
        if (!db.isOpen()) {
            db.open();
        }
        List<GameDetailModel> result = null;
        try {
            // Passes page 1 with ApiConstants.maxRetryCount as the second argument and a predicate
            // on gameId, and uses only the first element of the result.
            result = db.queryPage(1, ApiConstants.maxRetryCount, new GameDetailIdPredicate(this, gameId));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.close();
        }
        // Null means either no match or a failed query, and callers cannot tell the two apart.
        if (result != null && result.size() > 0) {
            return result.get(0);
        } else {
            return null;
        }
    }

}
