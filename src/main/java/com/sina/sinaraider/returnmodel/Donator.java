/*
 * One user who gave a reward: id, nickname, avatar, amount and update time. Only getters exist, so
 * no code in this class assigns the fields, and they read null until something else fills them.
 */
package com.sina.sinaraider.returnmodel;

/**
 * 打赏的用户
 */
public class Donator extends BaseModel {
	private static final long serialVersionUID = 1L;

	private String guid;
	private String nickName;
	private String headImg;
	/** 打赏金额（元） **/
	private String money;
	private String updateTime;

	public String getGuid() {
		return guid;
	}

	public String getNickName() {
		return nickName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public String getMoney() {
		return money;
	}

	public String getUpdateTime() {
		return updateTime;
	}
}
