/*
 * Adds page, count and max_id to the absId and credentials it inherits.
 */
package com.sina.sinaraider.requestmodel;

/**
 * 分页列表请求参数（问题的回答列表、回答的打赏列表）
 */
public class AnswerListRequestModel extends AnswerInfoRequestModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Unset, page and count stay 0, since nothing here gives them defaults.
	 */
	private int page;// 页码
	private int count;// 每页条数
	private String max_id;// 上一页最后一条的id

	public AnswerListRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getMax_id() {
		return max_id;
	}

	public void setMax_id(String max_id) {
		this.max_id = max_id;
	}
}
