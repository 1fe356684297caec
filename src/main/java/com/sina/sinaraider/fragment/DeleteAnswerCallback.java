/*
 * Handles the server's result for deleting an answer. A result equal to ApiConstants.successCode
 * (case ignored) shows one toast, notifies QaManager, and then calls the fragment's
 * onAnswerDeleted. Any other result shows a different toast.
 */
package com.sina.sinaraider.fragment;

import android.widget.Toast;

import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.usercredit.QaManager;

class DeleteAnswerCallback implements ResultCallBackListener
{
    final AnswerDetailFragment owner;

    DeleteAnswerCallback(AnswerDetailFragment fragment)
    {
        owner = fragment;
    }
    
    @Override
    public void resultCallBack(TaskModel taskmodel)
    {
        boolean flag;
        // Because the constant is the receiver, a null result compares as false and is treated as
        // a failure.
        if(ApiConstants.successCode.equalsIgnoreCase(taskmodel.getResult()))
        {
            flag = true;
        } else
        {
            flag = false;
        }
        if(flag)
        {
            // The result arrives on the UI thread: the toast and notifications run here directly.
            Toast.makeText(owner.getActivity(), "\u5220\u9664\u6210\u529F\uFF01", 1).show();
            // The deletion notice carries only answerId; the change notice below carries gameId,
            // questionId and answerId.
            QaManager.getInstance().notifyAnswerDelete(owner.answerId);
            QaManager.getInstance().manualNotifyQaChanged(owner.gameId, owner.questionId, owner.answerId);
            owner.onAnswerDeleted();
        } else
        {
            Toast.makeText(owner.getActivity(), "\u5220\u9664\u5931\u8D25\uFF01", 1).show();
        }
    }
}
