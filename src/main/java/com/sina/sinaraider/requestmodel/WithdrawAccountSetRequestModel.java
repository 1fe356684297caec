/*
 * Holds the parameters for setting the withdrawal account: the caller's id, token and deadline, an
 * int action, and the account holder's real name and account. Action defaults to 0 when unset. The
 * name and account strings are stored as given with no format check, so trimming or validation is
 * up to the caller.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 设置提现账户请求参数
 */
public class WithdrawAccountSetRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;

	private String guid;// 用户id
	private String gtoken;// 用户token
	private String deadline;// token过期时间
	private int action;// 动作
	private String payRealName;// 真实姓名
	private String payAccount;// 账户

	public WithdrawAccountSetRequestModel(String baseUrl, String relativeUrl) {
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

	public String getPayRealName() {
		return payRealName;
	}

	public void setPayRealName(String payRealName) {
		this.payRealName = payRealName;
	}

	public String getPayAccount() {
		return payAccount;
	}

	public void setPayAccount(String payAccount) {
		this.payAccount = payAccount;
	}
}
