/*
 * Holds a game's question-list paging parameters: the game id, the page number, the page size and
 * the id of the previous page's last item. Only setters exist, so a caller configures a new
 * instance and cannot read the values back from it.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 游戏的问题列表（qa/question_list、qa/question_recommend_list）请求参数
 */
public class QAListRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;

	private String gameId;// 游戏id
	private int page;// 页码
	private int count;// 每页条数
	private String max_id;// 上一页最后一条的id

	public QAListRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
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
