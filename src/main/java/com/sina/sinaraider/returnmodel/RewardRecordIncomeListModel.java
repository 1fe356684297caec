/*
 * Holds one income record: payer id, nickname, avatar, user and medal levels, update time,
 * comment, money strings, status and text-display fields. objectUpdate overwrites most fields from
 * another instance of the same class. Amounts are kept as strings, and nothing in this class
 * parses or checks them.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

//收入列表
public class RewardRecordIncomeListModel extends BaseModel implements ObjectUpdater<RewardRecordIncomeListModel>{
	private static final long serialVersionUID = 1L;
	
	private String guid;//用户id
	private String nickName;//昵称
	private String headImg; //头像
	private int uLevel;//用户等级
	private int medalLevel;//荣誉等级
	private String updateTime;//更新时间
	private String absid;
	private String comment;//评语
	/**
	 * money and moneyValue are separate strings that are stored and copied independently; neither
	 * is derived from the other here.
	 */
	private String money;//支付金额
	private int status;
	private String subtitle;
	/**
	 * Stored and returned as given; nothing in this class computes it from subtitle or any other
	 * field.
	 */
	private int firstQuoteOffset;
	private String moneyValue;
    
	public String getGuid() {
		return guid;
	}
	public String getNickName() {
		return nickName;
	}
	public String getHeadImg() {
		return headImg;
	}
	public int getULevel() {
		return uLevel;
	}
	public int getMedalLevel() {
		return medalLevel;
	}
	public String getAbsid() {
		return absid;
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
	public int getStatus() {
		return status;
	}
	public void setGuid(String guid) {
		this.guid = guid;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setULevel(int uLevel) {
		this.uLevel = uLevel;
	}
	public void setMedalLevel(int medalLevel) {
		this.medalLevel = medalLevel;
	}
	public void setAbsid(String absid) {
		this.absid = absid;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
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
	@Override
	public void objectUpdate(RewardRecordIncomeListModel obj) {
		// A null source changes nothing. subtitle and firstQuoteOffset are not copied, so they
		// keep this object's values, while the other eleven fields take the source's, nulls and
		// zeros included.
		if (null != obj) {
			setAbsid(obj.getAbsid());
			setGuid(obj.getGuid());
			setNickName(obj.getNickName());
			setHeadImg(obj.getHeadImg());
			setULevel(obj.getULevel());
			setMedalLevel(obj.getMedalLevel());
			setUpdateTime(obj.getUpdateTime());
			setComment(obj.getComment());
			setMoney(obj.getMoney());
			setMoneyValue(obj.getMoneyValue());
			// status comes last, after both money strings, and is copied as a raw int with no
			// range check here.
			setStatus(obj.getStatus());
		}
	}
	public String getMoneyValue() {
		return moneyValue;
	}
	public void setMoneyValue(String moneyValue) {
		this.moneyValue = moneyValue;
	}

}
