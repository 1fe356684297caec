/*
 * Sends server requests that collect (favorite) answers and that check whether answers are already
 * collected. Each call fills an AnswerCollectRequestModel with the ids joined into one mark value
 * and the current user's gtoken, guid and deadline. It then passes the model with a RequestBuilder
 * to RequestDispatcher, and the listener receives the result. The single-id variants wrap the id
 * in a one-element list and delegate, sending nothing when the id is empty.
 */
package com.sina.sinaraider.request.process;

import android.text.TextUtils;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.AnswerCollectRequestModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.util.AppChannelChecker;

import java.util.ArrayList;
import java.util.List;

public class RequestAnswerOperator {

    /**
     * for report type 举报细分类型
     */
    public enum ReportType {
        TYPE_OTHER, TYPE_AD_RUBBISH, TYPE_SEX, TYPE_FAKE_SMS, TYPE_SENSITIVITY;
    }

    /**
     * 收集回复操作
     *
     * @param listener
     */
    public static void collectAnswers(AnswerCollectAction action, List<String> ids, ResultCallBackListener listener) {

        // Collecting needs a logged-in user. The request is a GET that is neither cached nor
        // retried, with page size 20 and an object result type.
        RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get)
                .setNeedLogin(true).setNeedCache(false)
                .setNeedRetry(false).setPageSize(20)
                .setReturnDataClassType(ReturnDataClassTypeEnum.object);
        AnswerCollectRequestModel model = new AnswerCollectRequestModel(ApiConstants.apiBaseUrl, ApiConstants.followAnswerCollectPath);
        // The action value sent is the enum ordinal: ADD_COLLECT sends 0, CANCEL_COLLECT 1 and
        // CANCEL_ALL_COLLECT 2.
        model.setAction(action.ordinal());
        // All ids travel in one joined mark value built by AppChannelChecker.listToString, not as
        // separate parameters.
        model.setMark(AppChannelChecker.listToString(ids));
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        RequestDispatcher.sendRequest(true, model, builder, listener, null);
    }

    /**
     * 单条回复的收藏操作
     *
     * @param action
     * @param answerId
     * @param listener
     */
    public static void collectAnswer(AnswerCollectAction action, String answerId, ResultCallBackListener listener) {
        // A null or empty id returns before any request is made, so the listener is never called
        // in that case.
        if (TextUtils.isEmpty(answerId)) {
            return;
        }
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(answerId);
        collectAnswers(action, ids, listener);
    }

    /**
     * 查看回复是否被收藏
     *
     * @param ids
     * @param listener
     */
    public static void checkAnswersCollected(List<String> ids, ResultCallBackListener listener) {
        // Same settings as collectAnswers, except login is not required. The model later gets no
        // action value.
        RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get)
                .setNeedLogin(false).setNeedCache(false)
                .setNeedRetry(false).setPageSize(20).setReturnDataClassType(
                        ReturnDataClassTypeEnum.object);
        AnswerCollectRequestModel model = new AnswerCollectRequestModel(ApiConstants.apiBaseUrl, ApiConstants.followAnswerCheckCollectPath);
        model.setMark(AppChannelChecker.listToString(ids));
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        RequestDispatcher.sendRequest(true, model, builder, listener, null);
    }

    /**
     * 查看一条回复是否被收藏
     *
     * @param answerId
     * @param listener
     */
    public static void checkAnswerCollected(String answerId, ResultCallBackListener listener) {
        // As in collectAnswer, an empty id sends nothing and leaves the listener uncalled.
        if (TextUtils.isEmpty(answerId)) {
            return;
        }
        ArrayList<String> ids = new ArrayList<String>();
        ids.add(answerId);
        checkAnswersCollected(ids, listener);
    }

    public enum ReportTarget {
        REPORT_QUESTION,
        REPORT_ANSWER
    }

    /**
     * Declaration order fixes the numbers sent to the server, so inserting or reordering constants
     * changes what each action means on the wire.
     */
    public enum AnswerCollectAction {
        ADD_COLLECT,
        CANCEL_COLLECT,
        CANCEL_ALL_COLLECT
    }

    public enum AnswerPublishAction {
        PUBLISH,
        EDIT
    }
}
