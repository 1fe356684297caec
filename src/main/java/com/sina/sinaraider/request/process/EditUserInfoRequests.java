/*
 * Sends profile edits (avatar image, nickname, background id) to the edit-user endpoint as an
 * upload request. editUserInfo is a shortcut for editUserInfoFull with no bgid and an asynchronous
 * request. editUserInfoFull attaches the image as the single "param" upload pair only for action
 * 1. It sets nickname and bgid on the model only when they are non-empty.
 */
package com.sina.sinaraider.request.process;

import android.text.TextUtils;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.util.Logger2;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.requestmodel.EditUserInfoRequestModel;
import com.sina.sinaraider.sharesdk.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 与修改账号信息有关的Request类
 */
public class EditUserInfoRequests {

	/**
	 * 上传账号的图片
	 * 
	 * @param imageData
	 *              图片数据
	 */
	public static void editUserInfo(String uid, int action, String nickName, String imageData
			, ResultCallBackListener callbackListener) {
		editUserInfoFull(uid, action, nickName, imageData, null, callbackListener, true);
	}

	/**
	 * 修改用户信息
	 * 
	 * @param uid
	 *              用户uid
	 * @param action
	 *              1：上传头像
	 * @param nickName
	 *              昵称
	 * @param imageData
	 *              图像
	 * @param callbackListener
	 *              回调方法
	 */
	public static void editUserInfoFull(String uid, int action, String nickName, String imageData, String bgid
			, ResultCallBackListener callbackListener, boolean asyncRequest) {

		String baseUrl = ApiConstants.apiBaseUrl;
		String requestPath = ApiConstants.editUserPath;

		// 上传用户头像的http类型设定为upload类型
		RequestBuilder reqBuilder = new RequestBuilder()
				.setHttpType(HttpTypeEnum.upload)
				.setAsync(asyncRequest)
				.setReadCache(false)
				.setWriteCache(false)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object);

		// For action 1, an empty or null image aborts with an error log and no request, so the
		// listener is never called. Other actions send no upload params at all.
		if (action == 1) {
			// 修改头像的情况，参数是图像
			if (TextUtils.isEmpty(imageData)) {
				Logger2.logError("upload header, image is null!");
				return;
			}

			List<BasicNameValuePair> nameValuePairList = new ArrayList<BasicNameValuePair>();
			nameValuePairList.add(new BasicNameValuePair("param", imageData));
			reqBuilder.setUploadParams(nameValuePairList);
		}

		EditUserInfoRequestModel req = new EditUserInfoRequestModel(baseUrl,
				requestPath);
		req.setGuid(UserManager.getInstance().getCurrentGuid());
		req.setGtoken(UserManager.getInstance().getCurrentGtoken());
		req.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		req.setAction(action);//1：上传头像
		// Empty strings are skipped as well as null, so these fields cannot be set to "" through
		// this method.
		if (!TextUtils.isEmpty(bgid)) {
			req.setBgid(bgid);
		}
		if (!TextUtils.isEmpty(nickName)) {
			req.setNickname(nickName);
		}

		RequestDispatcher.sendRequest(true, 1, req,
				reqBuilder, callbackListener, null);
	}

}
