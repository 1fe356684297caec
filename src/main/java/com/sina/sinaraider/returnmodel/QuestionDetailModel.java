/*
 * Extends QuestionInfo with whether the current user follows the question, its follow count, its
 * game, and a share link and text. The two share fields have getters but no setters, so nothing in
 * this class assigns them and they read null until filled elsewhere.
 */
package com.sina.sinaraider.returnmodel;

/**
 * 问题详情：问题简介，加上当前用户是否关注、关注数、所属游戏和分享链接与文字
 */
public class QuestionDetailModel extends QuestionInfo {

	private static final long serialVersionUID = 1L;

	/** 是否已关注 **/
	private boolean attentioned;
	/** 关注数量 **/
	private int attentionCount;
	/** 游戏信息 **/
	private QAGameModel gameInfo;
	/** 分享链接和分享文字 **/
	private String shareUrl;
	private String shareContent;

	public boolean isAttentioned() {
		return attentioned;
	}

	/**
	 * Changes only the flag. attentionCount is not moved with it, so a caller that toggles a
	 * follow sets the count separately.
	 */
	public void setAttentioned(boolean attentioned) {
		this.attentioned = attentioned;
	}

	public int getAttentionCount() {
		return attentionCount;
	}

	public void setAttentionCount(int attentionCount) {
		this.attentionCount = attentionCount;
	}

	public QAGameModel getGameInfo() {
		return gameInfo;
	}

	public void setGameInfo(QAGameModel gameInfo) {
		this.gameInfo = gameInfo;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public String getShareContent() {
		return shareContent;
	}
}
