/*
 * One withdrawal record, with amount and time kept as the strings received; objectUpdate copies
 * all four fields from another record onto this one.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 提现记录
 */
public class WithDrawRecordItemModel extends BaseModel implements ObjectUpdater<WithDrawRecordItemModel> {

	private static final long serialVersionUID = 1L;

	private String absId;// 记录id
	private String money;// 提现金额（元）
	private String updateTime;// 申请时间
	/**
	 * Codes other than 0, 1 and 2 are stored as given; nothing here checks the range.
	 */
	private int status;// 0 处理中，1 已到账，2 失败

	public String getAbsId() {
		return absId;
	}

	public void setAbsId(String absId) {
		this.absId = absId;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public void objectUpdate(WithDrawRecordItemModel obj) {
		// Null is ignored; otherwise each field is replaced, even by null values.
		if (null != obj) {
			setAbsId(obj.getAbsId());
			setMoney(obj.getMoney());
			setUpdateTime(obj.getUpdateTime());
			setStatus(obj.getStatus());
		}
	}
}
