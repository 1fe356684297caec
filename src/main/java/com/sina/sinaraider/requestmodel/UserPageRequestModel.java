/*
 * Holds the parameters for a user's home page and its lists: the caller's id, token and deadline,
 * an optional other user's id, and paging by page, count and last id. Only setters exist. Leaving
 * uid unset keeps it null, which matches the field note for the caller's own page.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 用户主页及其列表（粉丝、关注的人、回答、关注的问题、收藏的回答、打赏记录、提现记录）请求参数
 */
public class UserPageRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;

	private String guid;// 用户id
	private String gtoken;// 用户token
	private String deadline;// token过期时间
	private String uid;// 他人主页的用户id，自己的主页不传
	private int page;// 页码
	private int count;// 每页条数
	private String max_id;// 上一页最后一条的id

	public UserPageRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setGtoken(String gtoken) {
		this.gtoken = gtoken;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setMax_id(String max_id) {
		this.max_id = max_id;
	}
}
