/*
 * Adds, removes or refreshes the user's followed games through one attention endpoint. The
 * operation is chosen by the action code on the request model: 0 removes, 1 adds and 2 refreshes.
 * Add and remove join the game list into the mark field with AppChannelChecker.listToString. Each
 * request carries the current guid, gtoken and deadline from UserManager.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.AttendGameRequestModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.util.AppChannelChecker;

import java.util.List;

/**
 * 有关关注游戏的接口
 */
class AttendGameRequests {

	/**
	 * 批量移除关注的游戏
	 * 
	 * @param callBackListener
	 */
	static void removeAttendGames(List<String> game, ResultCallBackListener callBackListener) {

		// A null or empty list returns without sending anything or calling the listener.
		if (game == null || game.size() <= 0)
			return;
		String baseUrl = ApiConstants.apiBaseUrl;
		String requestPath = ApiConstants.gameAttentionPath;

		// Unlike the other two methods, removal is built as a synchronous request
		// (setAsync(false)) and uses the sendRequest overload without the numeric argument.
		RequestBuilder reqBuilder = new RequestBuilder()
				.setHttpType(HttpTypeEnum.get)
				.setAsync(false)
				.setReadCache(false)
				.setWriteCache(false)
				.setPageSize(20)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object);

		AttendGameRequestModel req = new AttendGameRequestModel(baseUrl,
				requestPath);

		// The whole list is sent in one request as a single mark value, not one request per game.
		req.setMark(AppChannelChecker.listToString(game));
		req.setAction(0);
		req.setGtoken(UserManager.getInstance().getCurrentGtoken());
		req.setGuid(UserManager.getInstance().getCurrentGuid());
		req.setDeadline(UserManager.getInstance().getCurrentDeadLine());

		RequestDispatcher.sendRequest(true, req, reqBuilder, callBackListener, null);
	}

	/**
	 * 批量添加关注的游戏
	 * 
	 * @param callbackListener
	 */
	public static void addAttendGames(List<String> mark, ResultCallBackListener callbackListener) {
		// Same guard as removeAttendGames: with nothing to add there is no request and no
		// callback.
		if (mark == null || mark.size() <= 0)
			return;

		RequestBuilder reqBuilder = new RequestBuilder()
				.setHttpType(HttpTypeEnum.get)
				.setAsync(true)
				.setReadCache(false)
				.setWriteCache(false)
				.setPageSize(20)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object);

		AttendGameRequestModel req = new AttendGameRequestModel(
				ApiConstants.apiBaseUrl, ApiConstants.gameAttentionPath);

		req.setMark(AppChannelChecker.listToString(mark));
		req.setAction(1);
		req.setGtoken(UserManager.getInstance().getCurrentGtoken());
		req.setGuid(UserManager.getInstance().getCurrentGuid());
		req.setDeadline(UserManager.getInstance().getCurrentDeadLine());

		RequestDispatcher.sendRequest(true, 1, req,
				reqBuilder, callbackListener, null);
	}

	/**
	 * 刷新关注列表
	 * 
	 * @param callbackListener
	 */
	public static void refreshAttendGames(ResultCallBackListener callbackListener) {
		// No mark is set for a refresh; action 2 alone selects it.
		RequestBuilder reqBuilder = new RequestBuilder()
				.setHttpType(HttpTypeEnum.get)
				.setAsync(true)
				.setReadCache(false)
				.setWriteCache(false)
				.setPageSize(20)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object);

		AttendGameRequestModel req = new AttendGameRequestModel(
				ApiConstants.apiBaseUrl, ApiConstants.gameAttentionPath);

		req.setAction(2);
		req.setGtoken(UserManager.getInstance().getCurrentGtoken());
		req.setGuid(UserManager.getInstance().getCurrentGuid());
		req.setDeadline(UserManager.getInstance().getCurrentDeadLine());

		RequestDispatcher.sendRequest(true, 1, req,
				reqBuilder, callbackListener, null);
	}

}
