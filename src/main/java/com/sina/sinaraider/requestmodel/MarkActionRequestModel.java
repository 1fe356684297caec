/*
 * Base for requests that apply one action to a set of ids. The mark field carries the ids as one
 * comma-separated String, and action selects the operation; the caller's id, token and deadline
 * sit alongside them. QuestionAttentionRequestModel extends this class without adding fields.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 对一组id的操作请求参数（关注游戏、收藏攻略、关注问题）
 */
public class MarkActionRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;

	/**
	 * The caller joins the ids itself, for example "12,34,56". Nothing here splits, trims or
	 * removes duplicates, so an empty string or a trailing comma is stored unchanged.
	 */
	private String mark;// id，逗号分隔
	private int action;// 操作，见子类
	private String guid;// 用户id
	private String gtoken;// 用户token
	private String deadline;// token过期时间

	public MarkActionRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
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
