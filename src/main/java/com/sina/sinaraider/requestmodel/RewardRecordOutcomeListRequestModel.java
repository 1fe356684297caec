/*
 * Holds the parameters for fetching the outcome side of the reward record list: the user id and
 * token, paging by page number and count, and the deadline and max_id cursors. Each setter stores
 * its argument as given without validation. page and count default to 0, and the strings default
 * to null.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 奖赏记录列表（支出记录）请求model
 * 
 */
public class RewardRecordOutcomeListRequestModel extends RequestModel {

	public RewardRecordOutcomeListRequestModel(String baseUrl,
			String relativeUrl) {
		super(baseUrl, relativeUrl);
	}

	/**
	 * 对象序列化版本标识码
	 */
	private static final long serialVersionUID = 1L;
	/** 用户ID */
	private String guid;
	/** 用户令牌 */
	private String gtoken;

	public String getGuid() {
		return guid;
	}

	public String getGtoken() {
		return gtoken;
	}

	/**
	 * This getter comes before the field's declaration; Java resolves fields anywhere in the
	 * class, so the order has no effect.
	 */
	public String getDeadline() {
		return deadline;
	}

	public int getPage() {
		return page;
	}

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
	/** 
	 * 如果是读取首页，值=0；<br>如果是往上翻页，值=已经显示的最小值；<br>如果下拉获取最新，值=已经显示的最大值
	 * */
	private String deadline;

	/**
	 * 获取数据的页数
	 * */
	private int page;
	/**
	 * 获取数据数量
	 * */
	private int count;

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public void setGtoken(String gtoken) {
		this.gtoken = gtoken;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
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
