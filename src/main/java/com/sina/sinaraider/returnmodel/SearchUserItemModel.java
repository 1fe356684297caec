package com.sina.sinaraider.returnmodel;

/**
 * 搜索到的用户
 */
public class SearchUserItemModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	private String guid;// 用户id
	private String nickName;// 昵称
	private String headImg;// 头像
	private int uLevel;// 用户等级

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public int getULevel() {
		return uLevel;
	}

	public void setULevel(int uLevel) {
		this.uLevel = uLevel;
	}
}
