/*
 * Sends the user's withdrawal account setting as an upload-type request. The action code, real
 * name and account go into WithdrawAccountSetRequestModel along with the current user's guid,
 * gtoken and deadline. The reply, parsed as EmptyReturnModel, goes to the caller's listener.
 */
package com.sina.sinaraider.request.process;

import android.text.TextUtils;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.WithdrawAccountSetRequestModel;
import com.sina.sinaraider.returnmodel.EmptyReturnModel;
import com.sina.sinaraider.sharesdk.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class WithdrawAccountRequester {

	public static void uploadWithdrawAccount(int payCount, String payAccount,
			String payRealName, String type, ResultCallBackListener callBack) {
		String baseUrl = ApiConstants.apiBaseUrl;
		String path = ApiConstants.setBalancePayAccountPath;

		RequestBuilder builder = new RequestBuilder()
				.setHttpType(HttpTypeEnum.upload).setCacheEnabled(true).setDbCacheEnabled(false)
				.setPageable(false)
				.setReturnDataClassType(ReturnDataClassTypeEnum.generic)
				.setReturnModelClass(EmptyReturnModel.class);
		
		
		// A "param" post value is attached only for action codes 0 and 2 with a non-empty type.
		// For example, payCount 1 sends no post parameters whatever type holds.
		if((payCount == 2 || payCount == 0) && !TextUtils.isEmpty(type)){
			List<BasicNameValuePair> postPairs = new ArrayList<BasicNameValuePair>();
			postPairs.add(new BasicNameValuePair("param", type));
			builder.setPostParams(postPairs);
		}
		
		WithdrawAccountSetRequestModel model = new WithdrawAccountSetRequestModel(baseUrl, path);
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		model.setAction(payCount);
		model.setPayRealName(payRealName);
		model.setPayAccount(payAccount);
		
		// Page 1 would otherwise make buildTask read the db first, but the first argument true
		// takes precedence and the task goes to the network. When the device is offline, a popup
		// is shown and the task is still queued.
		RequestDispatcher.sendRequest(true, 1,
				model, builder, callBack, null);
		
	}
}
