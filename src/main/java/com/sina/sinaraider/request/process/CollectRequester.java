/*
 * Sends favourite (collect) requests to one endpoint. Each of the three static methods builds the
 * same cached GET, sets its own action code, and adds the current user's guid, gtoken and deadline
 * from UserManager. The result goes to the caller's listener through RequestDispatcher.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.CollectRequestModel;
import com.sina.sinaraider.sharesdk.UserManager;

public class CollectRequester {

	public static void addCollect(String markString, ResultCallBackListener listener) {
		String baseUrl = ApiConstants.apiBaseUrl;
		String path = ApiConstants.glCollectPath;

		RequestBuilder builder = new RequestBuilder()
				.setHttpType(HttpTypeEnum.get).setCacheEnabled(true).setDbCacheEnabled(false)
				.setPageable(false)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object);
		
		CollectRequestModel model = new CollectRequestModel(baseUrl, path);
		model.setMark(markString);
		// addCollect sends action 0 and removeCollect sends 1. The two requests are otherwise
		// identical.
		model.setAction(0);
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		
		// The six-argument sendRequest shows a network-unavailable popup when the device is
		// offline, but it still queues the task. With the first argument true, buildTask picks a
		// network fetch, so the page value 2 does not change the fetch order.
		RequestDispatcher.sendRequest(true, 2,
				model, builder, listener, null);

	}
	
	public static void removeCollect(String markString, ResultCallBackListener listener) {
		String baseUrl = ApiConstants.apiBaseUrl;
		String path = ApiConstants.glCollectPath;

		RequestBuilder builder = new RequestBuilder()
				.setHttpType(HttpTypeEnum.get).setCacheEnabled(true).setDbCacheEnabled(false)
				.setPageable(false)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object);
		
		CollectRequestModel model = new CollectRequestModel(baseUrl, path);
		model.setMark(markString);
		model.setAction(1);
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());

		
		RequestDispatcher.sendRequest(true, 2,
				model, builder, listener, null);

	}
	
	public static void queryCollect(ResultCallBackListener listener) {
		String baseUrl = ApiConstants.apiBaseUrl;
		String path = ApiConstants.glCollectPath;

		RequestBuilder builder = new RequestBuilder()
				.setHttpType(HttpTypeEnum.get).setCacheEnabled(true).setDbCacheEnabled(false)
				.setPageable(false)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object);
		
		CollectRequestModel model = new CollectRequestModel(baseUrl, path);
		// Action 2 carries no mark, only the user credentials.
		model.setAction(2);
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());

		
		RequestDispatcher.sendRequest(true, 2,
				model, builder, listener, null);
	}
	
	
}
