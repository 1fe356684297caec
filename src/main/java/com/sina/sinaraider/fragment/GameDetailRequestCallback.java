/*
 * Keeps a local copy of game detail results and falls back to that copy when a request fails. A
 * successful result is tagged with the fragment's gameId and saved through GameDetailDbManager. On
 * failure, the saved detail for that id is loaded and set as the task's return model.
 */
package com.sina.sinaraider.fragment;

import com.sina.engine.base.request.handler.TaskHandler;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.request.process.GameDetailDbManager;
import com.sina.sinaraider.returnmodel.GameDetailModel;

class GameDetailRequestCallback extends TaskHandler {
    final GameDetailFragment fragment;

    GameDetailRequestCallback(final GameDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final TaskModel task) {
        GameDetailModel data = (GameDetailModel) task.getReturnModel();
        if (data != null) {
            // The id is set before saving because onFailure later looks up the saved detail by
            // this same gameId.
            data.setGameId(this.fragment.gameId);
            GameDetailDbManager.getInstance().saveGameDetail(data);
        }
    }

    @Override
    public void onFailure(final TaskModel task) {
        GameDetailModel data = GameDetailDbManager.getInstance().loadGameDetail(this.fragment.gameId);
        task.setReturnModel(data);
    }
}
