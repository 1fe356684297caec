/*
 * Holds search parameters: the keyword, a search type, an optional related game id, and paging by
 * page number, page size and the last id of the previous page. The getters and setters have no
 * checks. The keyword is stored as given, so blank or untrimmed text is not filtered here.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 搜索请求参数
 */
public class SearchRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;

	private int count;// 每页条数
	private String keyword;// 关键字
	private String max_id;// 上一页最后一条的id
	private int page;// 页码
	private String relatedGame;// 相关游戏id
	private int type;// 搜索类型

	public SearchRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getMax_id() {
		return max_id;
	}

	public void setMax_id(String max_id) {
		this.max_id = max_id;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public String getRelatedGame() {
		return relatedGame;
	}

	public void setRelatedGame(String relatedGame) {
		this.relatedGame = relatedGame;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
