package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 获取游戏信息请求model
 * 
 */
public class GameDetailRequestModel extends RequestModel {

	/**
	 * 对象序列化版本标识符
	 */
	private static final long serialVersionUID = 1L;
	/** 游戏ID，该值来自游戏列表接口 */
	private String gameId;

	/**
	 * gameId must come from the game list interface; any other value has no defined meaning here.
	 */
	public GameDetailRequestModel(String baseUrl, String relativeUrl) {
		super(baseUrl, relativeUrl);
	}
	/** 游戏ID，该值来自游戏列表接口
	*
	* @return
	* 	A {@link String} object.
	*/
	public String getGameId() {
		return gameId;
	}

	/** 游戏ID，该值来自游戏列表接口
	*
	* @param gameId
	* 	{@link String} object.
	*/
	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

}
