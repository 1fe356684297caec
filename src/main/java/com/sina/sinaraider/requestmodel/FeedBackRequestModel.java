/*
 * Both fields can only be set from outside, since there are setters but no getters; a query that
 * sets only the device id leaves content null.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 意见反馈请求model：提交时带反馈内容；查询时只带设备ID
 */
public class FeedBackRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;
	/** 提交反馈的设备 */
	private String deviceId;
	/** 反馈内容 */
	private String content;

	public FeedBackRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
