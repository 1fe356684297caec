/*
 * Holds the parameters for changing the user's profile: the caller's id, token and deadline, an
 * action code, a cover id and a nickname. The getters and setters are plain, with no checks. Unset
 * Strings stay null and action stays 0, which is not one of the 1 and 3 listed beside that field.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 修改用户信息请求参数
 */
public class EditUserInfoRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;

	private String guid;// 用户id
	private String gtoken;// 用户token
	private String deadline;// token过期时间
	private int action;// 1头像 3封面
	private String bgid;// 封面id
	private String nickname;// 昵称

	public EditUserInfoRequestModel(String baseUrl, String relativeUrl) {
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

	public String getBgid() {
		return bgid;
	}

	public void setBgid(String bgid) {
		this.bgid = bgid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
