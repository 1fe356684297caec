/*
 * Holds one searched question: id, title, game name and id, answer and follow counts, and an
 * integer type. Through AbstractItemInfo it exposes the two counts as generic count1/count2 and
 * reports no image. objectUpdate copies all seven fields from another instance.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

public class SearchQuestionItemModel extends BaseModel implements ObjectUpdater<SearchQuestionItemModel>,AbstractItemInfo{
	private static final long serialVersionUID = 1L;
	
	private String absId;//ID
	private String abstitle;//标题
	private String gameTitle;//游戏名称
	private int answerCount;//回答数量
	private int attentionCount;//关注数量
	private int type;//问答类型
	private String gameId;//所属游戏ID
	
	@Override
	public String getAbsId() {
		return absId;
	}
	public void setAbsId(String absId) {
		this.absId = absId;
	}
	@Override
	public String getAbstitle() {
		return abstitle;
	}
	public void setAbstitle(String abstitle) {
		this.abstitle = abstitle;
	}
	public String getGameTitle() {
		return gameTitle;
	}
	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}
	public int getAttentionCount() {
		return attentionCount;
	}
	public void setAttentionCount(int attentionCount) {
		this.attentionCount = attentionCount;
	}
	public int getAnswerCount() {
		return answerCount;
	}
	public void setAnswerCount(int answerCount) {
		this.answerCount = answerCount;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	@Override
	public int getType() {
		return type;
	}
	public String getGameId() {
		return gameId;
	}
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}
	@Override
	public void objectUpdate(SearchQuestionItemModel obj) {
		// A null source changes nothing. Otherwise all seven stored fields are replaced, gameId
		// included.
		if (null != obj) {
			setAbsId(obj.getAbsId());
			setAbstitle(obj.getAbstitle());
			setAnswerCount(obj.getAnswerCount());
			setAttentionCount(obj.getAttentionCount());
			setGameTitle(obj.getGameTitle());
			setType(obj.getType());
			setGameId(obj.getGameId());
		}
	}
	/**
	 * count1 is the follow count and count2 the answer count, so code that reads AbstractItemInfo
	 * sees the same numbers as getAttentionCount and getAnswerCount.
	 */
	@Override
	public int getCount1() {
		return attentionCount;
	}
	@Override
	public int getCount2() {
		return answerCount;
	}
	public String getAbsImage() {
		// No image is stored for a question, so this always returns null, and callers must handle
		// that.
		return null;
	}
	@Override
	public void setCount1(int count) {
		attentionCount = count;
	}
	@Override
	public void setCount2(int count) {
		answerCount = count;
	}

	
}
