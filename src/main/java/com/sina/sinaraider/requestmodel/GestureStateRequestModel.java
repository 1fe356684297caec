/*
 * Holds only the caller's id, token and token deadline for asking whether a gesture password
 * exists. All three start null, and nothing here checks their format or expiry.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 查询是否已设置手势密码请求参数
 */
public class GestureStateRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;

	private String guid;// 用户id
	private String gtoken;// 用户token
	private String deadline;// token过期时间

	public GestureStateRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getGtoken() {
		return gtoken;
	}

	public void setGtoken(String gtoken) {
		this.gtoken = gtoken;
	}

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
}
