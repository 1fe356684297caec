/*
 * Turns a finished recommend-request task into a success flag and an optional list. It hands both,
 * with the caller's RaidersHomeCallback, to ScanManager.notifyDataChange, which posts the outcome
 * to the UI thread.
 */
package com.sina.sinaraider.scan;

import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.request.process.RaidersHomeCallback;

import java.util.List;

class RecommendResultHandler implements ResultCallBackListener {

    final ScanManager manager;
    final RaidersHomeCallback callback;

    RecommendResultHandler(ScanManager manager, RaidersHomeCallback callback) {

        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void resultCallBack(TaskModel taskModel) {

        boolean success = false;
        List dataList = null;

        // Any result that does not equal the success code ignoring case, null included, leaves
        // success false and the list null, which ScanDataCallbackRunnable reports as onError.
        if (ApiConstants.successCode.equalsIgnoreCase(taskModel.getResult())) {

            success = true;
            dataList = (List) taskModel.getReturnModel();
        }

        manager.notifyDataChange(success, dataList, callback);
    }

}
