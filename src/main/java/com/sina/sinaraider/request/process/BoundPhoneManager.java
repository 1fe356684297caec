/*
 * Asks the server for the phone number bound to the current account. requestBoundPhone builds an
 * asynchronous, uncached GET request and fills its identity fields from UserManager. It hands the
 * request to RequestDispatcher, and the reply comes back through BoundPhoneCallbackAdapter, which
 * calls either onSuccess with the phone or onFailure.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.GetBoundPhoneRequestModel;
import com.sina.sinaraider.returnmodel.GetBoundPhoneReturnModel;
import com.sina.sinaraider.sharesdk.UserManager;

public class BoundPhoneManager {

    /**
     * 查询绑定手机
     */
    public static void requestBoundPhone(BoundPhoneCallback callback) {

        String baseUrl = ApiConstants.apiBaseUrl;
        String complement = ApiConstants.getSafePhonePath;
        // The return model class set here is what lets the adapter cast the reply to
        // GetBoundPhoneReturnModel, so changing it breaks that cast.
        RequestBuilder builder = new RequestBuilder()
                .setHttpType(HttpTypeEnum.get)
                .setAsync(true)
                .setCacheEnabled(false)
                .setShowLoading(false)
                .setConnectTimeout(ApiConstants.connectTimeoutSeconds)
                .setReturnDataClassType(ReturnDataClassTypeEnum.object)
                .setReturnModelClass(GetBoundPhoneReturnModel.class);
        GetBoundPhoneRequestModel model = new GetBoundPhoneRequestModel(baseUrl, complement);
        // Deadline, guid and gtoken are read at call time, so the request carries whatever session
        // UserManager holds at that moment.
        model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
        model.setGuid(UserManager.getInstance().getCurrentGuid());
        model.setGtoken(UserManager.getInstance().getCurrentGtoken());
        ResultCallBackListener listener = new BoundPhoneCallbackAdapter(callback);
        RequestDispatcher.sendRequest(true, 1, model, builder, listener, null);
    }

    /**
     * The adapter calls one of these two methods for each result it receives.
     */
    public interface BoundPhoneCallback {
        public void onFailure(TaskModel taskModel);

        public void onSuccess(TaskModel taskModel, String phone);
    }
}
