/*
 * Sends question and answer content to the server through RequestDispatcher. submitAskContent
 * sends the text form as a GET request and parses the reply into AskUploadContentModel. The image
 * methods all go through submitPairs, with action 1 for a question and 2 for an answer, and send
 * the images as upload key/value pairs. Every request carries the current user's guid, gtoken and
 * deadline, read from UserManager at call time.
 */
package com.sina.sinaraider.request.process;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.AskContentUploadRequestModel;
import com.sina.sinaraider.returnmodel.AskUploadContentModel;
import com.sina.sinaraider.sharesdk.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 有关发送问题的接口
 */
public class AskContentRequests {

	/**
	 * 发送问题表单
	 *
	 * @param callbackListener
	 */
	public static void submitAskContent(int action, String qaId, String gameId,
	                                    String game, String msg,
	                                    ResultCallBackListener callbackListener) {

		String baseUrl = ApiConstants.apiBaseUrl;
		String requestPath = ApiConstants.qaQuestionSavePath;

		RequestBuilder reqBuilder = new RequestBuilder()
				.setHttpType(HttpTypeEnum.get)
				.setAsync(true)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object)
				.setReturnModelClass(AskUploadContentModel.class);

		// The model carries both the routing (base URL and path) and the form fields. qaId goes
		// into absId and the game name into gameName.
		AskContentUploadRequestModel req = new AskContentUploadRequestModel(
				baseUrl, requestPath);
		req.setGuid(UserManager.getInstance().getCurrentGuid());
		req.setGtoken(UserManager.getInstance().getCurrentGtoken());
		req.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		req.setAction(action);
		req.setAbsId(qaId);
		req.setGameId(gameId);
		req.setGameName(game);
		req.setContent(msg);

		// Result handling is left entirely to callbackListener; this method returns nothing.
		RequestDispatcher.sendRequest(true, 2, req,
				reqBuilder, callbackListener, null);

	}

	/**
	 * 发送问题时上传图片
	 *
	 * @param callbackListener
	 */
	public static void submitPairsAction1(String qaId, List<String> choose,
										  List<String> imageData, ResultCallBackListener callbackListener) {
		//action 1代表问题  2代表回答
		submitPairs(qaId, 1, choose, imageData, callbackListener);
	}

	/**
	 * 同 submitPairsAction1
	 */
	public static void uploadQuestionImages(String qaId, List<String> choose,
										  List<String> imageData, ResultCallBackListener callbackListener) {
		submitPairsAction1(qaId, choose, imageData, callbackListener);
	}

	/**
	 * 回答问题时上传图片
	 *
	 * @param callbackListener
	 */
	public static void submitPairsAction2(String qaId, List<String> choose,
										  List<String> imageData, ResultCallBackListener callbackListener) {
		//action 1代表问题  2代表回答
		submitPairs(qaId, 2, choose, imageData, callbackListener);
	}

	/**
	 * 以键值对形式上传图片
	 *
	 * @param callbackListener
	 */
	protected static void submitPairs(String qaId, int action,
									  List<String> keys, List<String> values,
									  ResultCallBackListener callbackListener) {

		String baseUrl = ApiConstants.apiBaseUrl;
		String requestPath = ApiConstants.qaUploadImgPath;

		//上传多张图片要用到list键值对
		RequestBuilder reqBuilder = new RequestBuilder()
				.setHttpType(HttpTypeEnum.upload)
				.setAsync(true)
				.setReadCache(false)
				.setWriteCache(false)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object);

		// A null or empty list on either side ends the call before any request is made, so
		// callbackListener is never invoked in that case.
		if (keys == null || keys.size() == 0 || values == null
				|| values.size() == 0) {
			return;
		}

		int keysCount = keys.size();
		int valuesCount = values.size();
		List<BasicNameValuePair> nameValuePairList = new ArrayList<BasicNameValuePair>();
		// Pairs are built only when there are at least as many values as keys. With 2 keys and 3
		// values this gives two pairs and drops the third value. With 3 keys and 2 values it
		// builds none, and the request still goes out with an empty pair list.
		if (keysCount <= valuesCount) {
			for (int i = 0; i < keysCount; i++) {
				String key = keys.get(i);
				String value = values.get(i);
				nameValuePairList
						.add(new BasicNameValuePair(key, value));
			}
		}
		reqBuilder.setUploadParams(nameValuePairList);

		AskContentUploadRequestModel req = new AskContentUploadRequestModel(
				baseUrl, requestPath);
		// Unlike submitAskContent, no gameId, gameName or content is set here; the images travel
		// only in the builder's upload params.
		req.setGuid(UserManager.getInstance().getCurrentGuid());
		req.setGtoken(UserManager.getInstance().getCurrentGtoken());
		req.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		req.setAction(action);
		req.setAbsId(qaId);

		RequestDispatcher.sendRequest(true, 2, req,
				reqBuilder, callbackListener, null);

	}
}
