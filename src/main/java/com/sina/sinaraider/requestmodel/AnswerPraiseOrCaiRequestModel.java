/*
 * Holds the fields for liking or disliking an answer, or undoing it. newsid names the answer and
 * type chooses between applying and cancelling; none of the fields says which of the two actions
 * it is.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 回答赞或踩请求参数
 */
public class AnswerPraiseOrCaiRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;

	private String newsid;// 回答id
	/**
	 * The setter stores any int unchecked; only 1 and 0 have the meanings given.
	 */
	private int type;// 1操作 0取消
	private String guid;// 用户id
	private String gtoken;// 用户token
	private String deadline;// token过期时间

	public AnswerPraiseOrCaiRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}

	public String getNewsid() {
		return newsid;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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
