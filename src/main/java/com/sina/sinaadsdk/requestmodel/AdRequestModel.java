/*
 * Collects the query values of one ad request. The constructor fixes the endpoint from the API
 * base URL and adPath, and the setters add the optional placement, size and game values, all kept
 * as strings.
 */
package com.sina.sinaadsdk.requestmodel;

import com.sina.engine.base.request.model.RequestModel;
import com.sina.sinaraider.constant.ApiConstants;

/**
 * 广告请求参数：发布者、应用key、广告位(action)、屏幕宽高、游戏id
 */
public class AdRequestModel extends RequestModel {
	private static final long serialVersionUID = 1L;

	/** 广告接口，位于 API 服务器下 */
	public static String adPath = "ad/get_ad";

	private String publisherId;
	private String appKey;
	private String action;
	private String width;
	private String height;
	private String gameId;

	public AdRequestModel(String publisherId, String appKey) {
		// adPath is read only here, so reassigning it affects only models created afterwards.
		super(ApiConstants.apiBaseUrl, adPath);
		this.publisherId = publisherId;
		this.appKey = appKey;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
}
