package com.sina.sinaraider.fragment;

import android.os.Looper;
import android.widget.Toast;

import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.usercredit.QaManager;

/**
 * Handles the result of deleting an answer. A result of "200" means success.
 */
class DeleteAnswerCallback implements ResultCallBackListener
{
    final QaAnswerDetailFragment owner;

    DeleteAnswerCallback(QaAnswerDetailFragment fragment)
    {
        owner = fragment;
    }
    
    @Override
    public void resultCallBack(TaskModel taskmodel)
    {
        boolean flag;
        if(String.valueOf(200).equalsIgnoreCase(taskmodel.getResult()))
        {
            flag = true;
        } else
        {
            flag = false;
        }
        if(flag)
        {
            // On success the toast and notifications run inside a prepared Looper. Looper.loop
            // blocks this thread until the looper quits.
            Looper.prepare();
            Toast.makeText(owner.getActivity(), "\u5220\u9664\u6210\u529F\uFF01", 1).show();
            // Listeners are notified of the removal before the owning fragment reacts to it.
            QaManager.getInstance().notifyAnswerDelete(owner.answerId);
            QaManager.getInstance().manualNotifyQaChanged(owner.gameId, owner.questionId, owner.answerId);
            owner.onAnswerDeleted();
            Looper.loop();
        } else
        {
            Toast.makeText(owner.getActivity(), "\u5220\u9664\u5931\u8D25\uFF01", 1).show();
        }
    }
}
