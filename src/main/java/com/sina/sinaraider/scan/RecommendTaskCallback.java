/*
 * Keeps the local copy of recommended games in step with the network: a successful response
 * replaces the stored list, and a failed one puts the stored list back as the task's return model.
 */
package com.sina.sinaraider.scan;

import com.sina.engine.base.request.handler.TaskHandler;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.request.process.RaidersDbManager;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

import java.util.List;

class RecommendTaskCallback extends TaskHandler {

    final ScanManager manager;

    RecommendTaskCallback(ScanManager manager) {

        this.manager = manager;
    }

    @Override
    public void onSuccess(TaskModel taskModel) {

        // The stored list is cleared before the null and size check, so a successful but empty
        // response leaves no stored recommendations.
        RaidersDbManager.clearRecommendAppList();

        List<RaidersHomeGameModel> list = (List<RaidersHomeGameModel>) taskModel.getReturnModel();

        if (null != list && list.size() > 0) {

            RaidersDbManager.saveRecommendAppInBackground(list);
        }
    }

    @Override
    public void onFailure(TaskModel taskModel) {

        taskModel.setReturnModel(RaidersDbManager.getRecommendAppList());
    }
}
