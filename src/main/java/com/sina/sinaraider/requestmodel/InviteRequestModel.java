/*
 * Holds an invite request: the invite code, the caller's id, token and deadline, an int type and a
 * String mark. Here uid is the invite code and guid is the caller, unlike UserPageRequestModel,
 * where uid is another user's id. Type defaults to 0 and the Strings to null until set.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 邀请请求参数
 */
public class InviteRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;

	private String uid;// 邀请码
	private String guid;// 用户id
	private String gtoken;// 用户token
	private String deadline;// token过期时间
	private int type;// 类型
	private String mark;// 标识

	public InviteRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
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

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}
}
