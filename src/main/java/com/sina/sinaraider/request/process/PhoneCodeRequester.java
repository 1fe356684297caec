/*
 * Sends and checks SMS codes as asynchronous GET requests with no cache and no loading indicator.
 * newModel signs each request with the current user's guid, gtoken and deadline from UserManager,
 * and RequestDispatcher sends it as page 1. The two differ in path, in whether a code is set, and
 * in the return model: an empty model for sending, VerifyPhoneCodeReturnModel for checking.
 * Results reach the caller only through callBack.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.PhoneCodeRequestModel;
import com.sina.sinaraider.returnmodel.EmptyReturnModel;
import com.sina.sinaraider.returnmodel.VerifyPhoneCodeReturnModel;
import com.sina.sinaraider.sharesdk.UserManager;

/**
 * SMS codes of the safe phone: asks the server to send one, and checks a typed one (the check
 * answers VerifyPhoneCodeReturnModel{checkResult 1 match / 0 not, seed}).
 */
public class PhoneCodeRequester {

	/**
	 * 发送手机验证码
	 */
	public static void requestCode(String phone, ResultCallBackListener callBack) {
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setAsync(true)
				.setCacheEnabled(false).setShowLoading(false).setConnectTimeout(ApiConstants.connectTimeoutSeconds)
				.setReturnDataClassType(ReturnDataClassTypeEnum.generic).setReturnModelClass(EmptyReturnModel.class);
		// Sending carries no code, so the model's code stays null.
		RequestDispatcher.sendRequest(true, 1, newModel(ApiConstants.vcodePath, phone, null), builder, callBack, null);
	}

	/**
	 * 校验手机验证码
	 */
	public static void checkCode(String phone, String code, ResultCallBackListener callBack) {
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setAsync(true)
				.setCacheEnabled(false).setShowLoading(false).setConnectTimeout(ApiConstants.connectTimeoutSeconds)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object)
				.setReturnModelClass(VerifyPhoneCodeReturnModel.class);
		RequestDispatcher.sendRequest(true, 1, newModel(ApiConstants.checkPhoneCodeMatchPath, phone, code), builder,
				callBack, null);
	}

	/**
	 * Credentials are read when the request is built, so a request made after the user changes
	 * carries the new user's values.
	 */
	private static PhoneCodeRequestModel newModel(String path, String phone, String code) {
		PhoneCodeRequestModel model = new PhoneCodeRequestModel(ApiConstants.apiBaseUrl, path);
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		model.setPhone(phone);
		model.setCode(code);
		return model;
	}
}
