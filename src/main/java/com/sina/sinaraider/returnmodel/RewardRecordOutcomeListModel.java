/*
 * Holds one outgoing payment record: the target's id and nickname, update time, comment, money
 * strings, and integer pay way, pay result and type codes, plus a note and text-display fields.
 * objectUpdate copies all thirteen fields from another instance of the same class. The integer
 * codes and money strings are only stored, with no parsing or range checks in this class.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

//支出列表
public class RewardRecordOutcomeListModel extends BaseModel implements ObjectUpdater<RewardRecordOutcomeListModel>{
	private static final long serialVersionUID = 1L;
	
	private String uid;//打赏对象id
	private String nickName;//打赏对象昵称
	private String updateTime;//更新时间
	private String absId;
	private String comment;//评语
	private String money;//支付金额
	/**
	 * payWay, payResult and type are raw ints. The meaning of each value is not defined in this
	 * class, and any int is accepted.
	 */
	private int payWay;//支付方式
	private int payResult;//支付结果
	private int type;//类型
	private String mark;//备注
	private String subtitle;
	private int firstQuoteOffset;
	private String moneyValue;
    
	public String getAbsId() {
		return absId;
	}
	public void setAbsId(String absId) {
		this.absId = absId;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public String getComment() {
		return comment;
	}
	public String getMoney() {
		return money;
	}
	public int getPayResult() {
		return payResult;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setPayResult(int payResult) {
		this.payResult = payResult;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getUid() {
		return uid;
	}
	public String getNickName() {
		return nickName;
	}
	public int getPayWay() {
		return payWay;
	}
	public int getType() {
		return type;
	}
	public String getMark() {
		return mark;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setPayWay(int payWay) {
		this.payWay = payWay;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	@Override
	public void objectUpdate(RewardRecordOutcomeListModel obj) {
		// A null source leaves the record unchanged. Otherwise every field is replaced, including
		// subtitle, firstQuoteOffset and moneyValue, which the income record's objectUpdate
		// handles differently.
		if (null != obj) {
			setAbsId(obj.getAbsId());
			setUpdateTime(obj.getUpdateTime());
			setComment(obj.getComment());
			setMoney(obj.getMoney());
			setPayResult(obj.getPayResult());
			setUid(obj.getUid());
			setNickName(obj.getNickName());
			setPayWay(obj.getPayWay());
			setType(obj.getType());
			setMark(obj.getMark());
			setSubtitle(obj.getSubtitle());
			setFirstQuoteOffset(obj.getFirstQuoteOffset());
			// moneyValue is copied separately from money; the two strings are never reconciled
			// here.
			setMoneyValue(obj.getMoneyValue());
		}
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public int getFirstQuoteOffset() {
		return firstQuoteOffset;
	}
	public void setFirstQuoteOffset(int firstQuoteOffset) {
		this.firstQuoteOffset = firstQuoteOffset;
	}
	public String getMoneyValue() {
		return moneyValue;
	}
	public void setMoneyValue(String moneyValue) {
		this.moneyValue = moneyValue;
	}




}
