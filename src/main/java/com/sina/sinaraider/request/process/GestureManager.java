/*
 * Sends gesture-password requests to the server and turns the replies into typed callbacks. The
 * three public phone and password operations all go through submitGestureRequest. That method
 * posts to a single endpoint and tells the operations apart only by the action code and by which
 * fields are filled. verifyGesture uses its own endpoint and reply model and reports one of three
 * outcomes. Every request reads guid, deadline and gtoken from UserManager at call time.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.GesturePhoneNumSetRequestModel;
import com.sina.sinaraider.requestmodel.GestureVerifyRequestModel;
import com.sina.sinaraider.returnmodel.EmptyReturnModel;
import com.sina.sinaraider.returnmodel.GestureVerifyResultModel;
import com.sina.sinaraider.sharesdk.UserManager;

/**
 * 手势密码管理类
 */
public class GestureManager {

    private static GestureManager instance = null;

    /**
     * Created lazily; synchronized so that concurrent first calls still share one instance.
     */
    public synchronized static GestureManager getInstance() {
        if (instance == null) {
            instance = new GestureManager();
        }
        return instance;
    }

    /**
     * 手势密码手机号设置（action 为 2）
     */
    public void setPhoneNumber(String oldGPW, String newGPW, String seed, GesturePhoneCallback callback) {
        // Passes the old and new gesture passwords; phone and code are sent as null.
        submitGestureRequest(2, oldGPW, newGPW, null, null, seed, callback);
    }

    /**
     * 手势密码手机号校验（action 为 1）
     */
    public void verifyPhoneCode(String phone, String code, String seed, GesturePhoneCallback callback) {

        // Only phone, code and seed are filled; both password fields are null.
        submitGestureRequest(1, null, null, phone, code, seed, callback);
    }

    /**
     * 手势密码设置（action 为 0）
     */
    public void setGesturePassword(String gpw, String phone, String code, String seed,GesturePhoneCallback callback) {
        // The gesture is sent as the new password, with no old password, together with the phone
        // and code.
        submitGestureRequest(0, null, gpw, phone, code, seed, callback);
    }


    private void submitGestureRequest(int action, String oldGPW, String newGPW, String phone, String code,
                                      String seed, final GesturePhoneCallback callback) {
        String baseUrl = ApiConstants.apiBaseUrl;
        String complement = ApiConstants.setPhoneGpwPath;
        // Uses the generic return type with EmptyReturnModel, so the reply body is not used. Only
        // the result code and the presence of a model decide success.
        RequestBuilder builder = new RequestBuilder()
                .setHttpType(HttpTypeEnum.get)
                .setAsync(true)
                .setCacheEnabled(false)
                .setShowLoading(false)
                .setConnectTimeout(ApiConstants.connectTimeoutSeconds)
                .setReturnDataClassType(ReturnDataClassTypeEnum.generic)
                .setReturnModelClass(EmptyReturnModel.class);
        GesturePhoneNumSetRequestModel model = new GesturePhoneNumSetRequestModel(baseUrl, complement);
        String guid = UserManager.getInstance().getCurrentGuid();
        model.setGuid(guid);
        String deadline = UserManager.getInstance().getCurrentDeadLine();
        model.setDeadline(deadline);
        String token = UserManager.getInstance().getCurrentGtoken();
        model.setGtoken(token);
        // Fields the chosen action does not use are still set, to null, so the request model
        // always receives all six values.
        model.setNewgpw(newGPW);
        model.setOldgpw(oldGPW);
        model.setAction(action);
        model.setPhone(phone);
        model.setCode(code);
        model.setSeed(seed);
        ResultCallBackListener listener = new GesturePhoneCallbackAdapter(callback);
        // Uses the dispatcher overload without the integer argument that the other requests in
        // this package pass.
        RequestDispatcher.sendRequest(true, model, builder, listener, null);
    }


    /**
     * 手势解锁，校验手势密码
     *
     * @param gesture 手势密码
     */
    public void verifyGesture(String gesture, final GestureVerifyCallback callback) {
        String baseUrl = ApiConstants.apiBaseUrl;
        String complement = ApiConstants.checkGpwPath;
        RequestBuilder builder = new RequestBuilder()
                .setHttpType(HttpTypeEnum.get)
                .setAsync(true)
                .setCacheEnabled(false)
                .setShowLoading(false)
                .setConnectTimeout(ApiConstants.connectTimeoutSeconds)
                .setReturnDataClassType(ReturnDataClassTypeEnum.object)
                .setReturnModelClass(GestureVerifyResultModel.class);
        GestureVerifyRequestModel model = new GestureVerifyRequestModel(baseUrl, complement);
        String guid = UserManager.getInstance().getCurrentGuid();
        model.setGuid(guid);
        String deadline = UserManager.getInstance().getCurrentDeadLine();
        model.setDeadline(deadline);
        String token = UserManager.getInstance().getCurrentGtoken();
        model.setGtoken(token);
        // The gesture travels in the newgpw field, the same field the set requests use for a new
        // password.
        model.setNewgpw(gesture);
        ResultCallBackListener listener = new GestureVerifyCallbackAdapter(callback);
        RequestDispatcher.sendRequest(true, 1, model, builder, listener, null);
    }

    /**
     * Maps a set-phone or verify-phone reply onto GesturePhoneCallback; with a null callback the
     * result is dropped silently.
     */
    @SuppressWarnings("rawtypes")
    class GesturePhoneCallbackAdapter implements ResultCallBackListener {


        GesturePhoneCallback callback;

        public GesturePhoneCallbackAdapter(GesturePhoneCallback callback) {
            this.callback = callback;
        }

        @Override
        public void resultCallBack(TaskModel model) {
            if (callback == null) {
                return;
            }
            // Calling equalsIgnoreCase on the constant keeps a null result from throwing. A reply
            // counts as success only when its result matches successCode, ignoring case, and a
            // return model is present.
            if (ApiConstants.successCode.equalsIgnoreCase(model.getResult()) && model.getReturnModel() != null) {
                callback.onSuccess(model);
            } else {
                callback.onFailure(model);
            }
        }
    }

    /**
     * Splits a verify reply into three outcomes: request failure, verified, or not verified. A
     * null callback drops the result.
     */
    class GestureVerifyCallbackAdapter implements ResultCallBackListener {

        GestureVerifyCallback callback;

        public GestureVerifyCallbackAdapter(GestureVerifyCallback callback) {
            this.callback = callback;
        }

        @Override
        public void resultCallBack(TaskModel model) {

            if (callback == null) {
                return;
            }
            if (ApiConstants.successCode.equalsIgnoreCase(model.getResult()) && model.getReturnModel() != null) {
                GestureVerifyResultModel result = (GestureVerifyResultModel) model.getReturnModel();
                if (result != null) {
                    //1:验证通过，0，验证错误
                    if (result.getGestureState() == 1) {
                        callback.onGestureVerified(result);
                    } else {
                        // Any state other than 1, not only 0, ends up here; for example, a state
                        // of 2 is reported as a wrong gesture.
                        callback.onGestureNotVerified(result);
                    }
                } else {
                    callback.onRequestFailed(model);
                }
            } else {
                // A non-success code or a missing model is reported as a request failure, not as a
                // wrong gesture.
                callback.onRequestFailed(model);
            }
        }
    }

    public interface GesturePhoneCallback {
        public void onSuccess(TaskModel model);

        public void onFailure(TaskModel model);
    }

    /**
     * Each reply leads to exactly one of these calls, provided a callback was supplied.
     */
    public interface GestureVerifyCallback {
        public void onRequestFailed(TaskModel model);

        public void onGestureVerified(GestureVerifyResultModel result);

        public void onGestureNotVerified(GestureVerifyResultModel result);
    }
}
