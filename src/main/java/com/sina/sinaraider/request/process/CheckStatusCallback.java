/*
 * Handles the result of the status request sent by CheckStatusManager. On success the four
 * returned flags are stored through the manager's saveStatuses, and then the listener receives the
 * model. Otherwise the listener is told the check failed.
 */
package com.sina.sinaraider.request.process;

import android.content.Context;

import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.returnmodel.CheckStatusModel;

class CheckStatusCallback implements ResultCallBackListener {
    final CheckStatusManager manager;
    final Context context;
    final CheckStatusListener listener;

    CheckStatusCallback(CheckStatusManager checkstatusmanager, Context context, CheckStatusListener checkstatuslistener) {
        manager = checkstatusmanager;
        this.context = context;
        listener = checkstatuslistener;
    }

    @Override
    public void resultCallBack(TaskModel taskmodel) {
        CheckStatusModel checkstatusmodel = null;
        String result = taskmodel.getResult();
        // Success needs both the success code, matched ignoring case, and a non-null return model.
        // A success code that arrives with no model goes to onCheckFailed.
        if(ApiConstants.successCode.equalsIgnoreCase(result) && taskmodel.getReturnModel() != null) {
            checkstatusmodel = new CheckStatusModel();
            checkstatusmodel = (CheckStatusModel)taskmodel.getReturnModel();
           
            // The flags are saved before the listener runs, so any CheckStatusManager getter
            // called from onCheckStatus reads the new values.
            manager.saveStatuses(context, checkstatusmodel.isDownload(), checkstatusmodel.isRateMe(), checkstatusmodel.isReview(), checkstatusmodel.isRecommend());
            
            if(listener != null) {
                listener.onCheckStatus(checkstatusmodel);
            }
        } else if(listener != null) {
            listener.onCheckFailed();
        }
    }
}
