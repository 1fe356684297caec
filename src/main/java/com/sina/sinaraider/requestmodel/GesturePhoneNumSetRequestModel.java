/*
 * Holds the parameters for setting the gesture password or secure phone: the caller's id, token
 * and deadline, the new and old gesture passwords, an action code, and the phone, verification
 * code and seed. One model covers every action listed beside the action field. A caller fills only
 * the fields its action uses, and the rest stay null.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 设置手势密码/安全手机请求参数
 */
public class GesturePhoneNumSetRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;

	private String guid;// 用户id
	private String gtoken;// 用户token
	private String deadline;// token过期时间
	private String newgpw;// 新手势密码
	private String oldgpw;// 旧手势密码
	/**
	 * An unset action reads 0, the first code in the list beside this field, so a request built
	 * without setAction carries that code.
	 */
	private int action;// 0设置 1校验验证码 2修改
	private String phone;// 手机号
	private String code;// 验证码
	private String seed;// 验证种子

	public GesturePhoneNumSetRequestModel(String baseUrl, String relativeUrl) {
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

	public String getNewgpw() {
		return newgpw;
	}

	public void setNewgpw(String newgpw) {
		this.newgpw = newgpw;
	}

	public String getOldgpw() {
		return oldgpw;
	}

	public void setOldgpw(String oldgpw) {
		this.oldgpw = oldgpw;
	}

	public int getAction() {
		return action;
	}

	public void setAction(int action) {
		this.action = action;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSeed() {
		return seed;
	}

	public void setSeed(String seed) {
		this.seed = seed;
	}
}
