/*
 * Withdraws money and lists past withdrawals through two asynchronous GET requests, with no cache
 * or loading indicator. Both are signed with the current user's credentials at call time. withdraw
 * sends the amount and expects an empty model, while requestWithdrawList builds its model through
 * UserPageRequests and expects a list of WithDrawRecordItemModel. Results reach the caller only
 * through callBack.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.WithdrawRequestModel;
import com.sina.sinaraider.returnmodel.EmptyReturnModel;
import com.sina.sinaraider.returnmodel.WithDrawRecordItemModel;
import com.sina.sinaraider.sharesdk.UserManager;

/**
 * Withdrawing cash from the balance to the user's payout account, and the list of withdrawals.
 */
public class WithdrawRequester {

	/**
	 * 提现（金额，元）
	 */
	public static void withdraw(String money, ResultCallBackListener callBack) {
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setAsync(true)
				.setCacheEnabled(false).setShowLoading(false).setConnectTimeout(ApiConstants.connectTimeoutSeconds)
				.setReturnDataClassType(ReturnDataClassTypeEnum.generic).setReturnModelClass(EmptyReturnModel.class);
		WithdrawRequestModel model = new WithdrawRequestModel(ApiConstants.apiBaseUrl, ApiConstants.withdrawPath);
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		// The amount string is sent as given; nothing here parses or checks it.
		model.setMoney(money);
		// The dispatcher gets page 1, since a withdrawal is a single request.
		RequestDispatcher.sendRequest(true, 1, model, builder, callBack, null);
	}

	/**
	 * 提现记录：page 从 1 开始，maxId 为已显示的最后一条记录（第一页为 null）
	 */
	public static void requestWithdrawList(int page, String maxId, ResultCallBackListener callBack) {
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setAsync(true)
				.setCacheEnabled(false).setShowLoading(false).setConnectTimeout(ApiConstants.connectTimeoutSeconds)
				.setReturnDataClassType(ReturnDataClassTypeEnum.list)
				.setReturnModelClass(WithDrawRecordItemModel.class);
		// The same page number goes both to the dispatcher and into the model built by
		// createPageRequest.
		RequestDispatcher.sendRequest(true, page, UserPageRequests.createPageRequest(ApiConstants.withdrawListPath, page,
				maxId), builder, callBack, null);
	}
}
