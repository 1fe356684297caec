/*
 * Holds a request that names one question or answer by absId, signed with the user's credentials;
 * AnswerListRequestModel extends it with paging.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 问题、回答详情请求参数（问题详情、回答详情、删除回答）
 */
public class AnswerInfoRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;

	/**
	 * One field serves for both a question id and an answer id; the relative url decides which one
	 * it is.
	 */
	private String absId;// 问题或回答id
	private String guid;// 用户id
	private String gtoken;// 用户token
	private String deadline;// token过期时间

	public AnswerInfoRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}

	public String getAbsId() {
		return absId;
	}

	public void setAbsId(String absId) {
		this.absId = absId;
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
