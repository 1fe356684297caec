/*
 * Holds the parameters for fetching the answer-invitation list: the user id and token, a deadline
 * cursor, a page number and count, a max_id cursor and a question id kept in mark. The setters
 * store their arguments exactly as given.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 获取邀请回答列表请求rule
 * */
public class InviteAnswerListRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;

	public InviteAnswerListRequestModel(String url, String method) {
		super(url, method);
	}

	/** 用户ID*/
	private String guid;

	public String getGuid() {
		return guid;
	}
	/** 用户令牌*/
	private String gtoken;

	public String getGtoken() {
		return gtoken;
	}
	/** 如果是读取首页，值=0；
	 * <br>如果是往上翻页，值=已经显示的最小值；
	 * <br>如果下拉获取最新，值=已经显示的最大值
	*/
	private String deadline;

	public String getDeadline() {
		return deadline;
	}

	/** 获取数据的页数*/
	private int page;

	/**
	 * page and count are ints that default to 0, while the string fields default to null.
	 */
	public int getPage() {
		return page;
	}

	/** 获取数据数量*/
	private int count;

	public int getCount() {
		return count;
	}

	/**
	 * 分页ID，即上次获取列表中最后一个ID号
	 */
	private String max_id;

	public String getMax_id() {
		return max_id;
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

	/**
	 * There is no range check, so a zero or negative page is stored as given.
	 */
	public void setPage(int page) {
		this.page = page;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setMax_id(String max_id) {
		this.max_id = max_id;
	}

	/** 问题ID（邀请回答的问题） */
	private String mark;

	public void setMark(String mark) {
		this.mark = mark;
	}

}
