/*
 * Holds the parameters shared by placing an order and paying it from balance: the caller's id,
 * token and deadline, the order number, the receiving user, a reward type and content id, the
 * amount, a payment way and a gesture password. One model serves both calls, so each caller sets
 * only what its step needs. The rest stay null or 0.
 */
package com.sina.sinaraider.requestmodel;

import com.sina.engine.base.request.model.RequestModel;

/**
 * 订单请求参数（下单、余额支付）
 */
public class PayOrderRequestModel extends RequestModel {

	private static final long serialVersionUID = 1L;

	private String guid;// 用户id
	private String gtoken;// 用户token
	private String deadline;// token过期时间
	private String orderNo;// 订单号
	private String toWho;// 收款用户id
	private int type;// 打赏类型
	private String mark;// 打赏内容id
	/**
	 * Kept as a String, so the amount is stored exactly as the caller formats it; for example
	 * "1.50" stays "1.50". No parsing, rounding or range check happens here.
	 */
	private String money;// 金额（元）
	private int payWay;// 支付方式
	private String gestureCode;// 手势密码

	public PayOrderRequestModel(String baseUrl, String relativeUrl) {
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

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getToWho() {
		return toWho;
	}

	public void setToWho(String toWho) {
		this.toWho = toWho;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public int getPayWay() {
		return payWay;
	}

	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}

	public String getGestureCode() {
		return gestureCode;
	}

	public void setGestureCode(String gestureCode) {
		this.gestureCode = gestureCode;
	}
}
