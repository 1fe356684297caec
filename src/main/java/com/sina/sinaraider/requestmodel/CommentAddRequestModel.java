/*
 * Holds the fields of a comment post: the target's id and type, the comment text, and the user's
 * credentials.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 发表评论请求参数
 */
public class CommentAddRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;

	private String newsid;// 评论对象id
	/**
	 * The values of newstype are not defined in this class, and an unset newstype stays 0.
	 */
	private int newstype;// 评论对象类型
	/**
	 * The text is stored as given; nothing here trims it or checks its length.
	 */
	private String content;// 评论内容
	private String guid;// 用户id
	private String gtoken;// 用户token
	private String deadline;// token过期时间

	public CommentAddRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}

	public String getNewsid() {
		return newsid;
	}

	public void setNewsid(String newsid) {
		this.newsid = newsid;
	}

	public int getNewstype() {
		return newstype;
	}

	public void setNewstype(int newstype) {
		this.newstype = newstype;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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
