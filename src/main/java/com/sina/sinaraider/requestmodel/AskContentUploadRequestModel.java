/*
 * Holds the fields of a question or image upload request: the user's credentials, an action int,
 * the question id, the game by both id and name, and the content.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 提问/上传图片请求参数
 */
public class AskContentUploadRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;

	private String guid;// 用户id
	private String gtoken;// 用户token
	private String deadline;// token过期时间
	/**
	 * The values of action are not defined in this class, and an unset action stays 0.
	 */
	private int action;// 动作
	private String absId;// 问题id
	/**
	 * The game id and name are sent as separate fields; nothing here keeps them consistent.
	 */
	private String gameId;// 游戏id
	private String gameName;// 游戏名称
	private String content;// 内容

	public AskContentUploadRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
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

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getAbsId() {
		return absId;
	}

	public void setAbsId(String absId) {
		this.absId = absId;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
