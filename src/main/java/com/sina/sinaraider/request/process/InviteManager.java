/*
 * Submits an invite code to the server together with the current session's guid, gtoken and
 * deadline. sendInvite builds an uncached asynchronous GET that is fetched through
 * OkHttpJsonFetcher and sets no return model class. It passes the caller's listener straight to
 * RequestDispatcher, so the caller reads the raw TaskModel itself.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.InviteRequestModel;
import com.sina.sinaraider.sharesdk.UserManager;

public class InviteManager {

	public static void sendInvite(String inviteCode, String mark, int type, final ResultCallBackListener callback) {

		String baseUrl = ApiConstants.apiBaseUrl;
		String complement = ApiConstants.inviteSavePath;
		RequestBuilder builder = new RequestBuilder()
				.setHttpType(HttpTypeEnum.get)
				.setAsync(true)
				.setCacheEnabled(false)
				.setShowLoading(false)
				.setJsonFetcher(new OkHttpJsonFetcher()) //直接使用okhttp发起请求
				.setReturnDataClassType(ReturnDataClassTypeEnum.object);
		InviteRequestModel model = new InviteRequestModel(baseUrl, complement);
		// The invite code is sent in the uid field; type and mark are passed through unchanged.
		model.setUid(inviteCode);
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		model.setType(type);
		model.setMark(mark);
		ResultCallBackListener listener = callback;
		RequestDispatcher.sendRequest(true, 2, model, builder, listener, null);
	}
}
