package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 提现记录
 */
public class WithDrawRecordItemModel extends BaseModel implements ObjectUpdater<WithDrawRecordItemModel> {

	private static final long serialVersionUID = 1L;

	private String absId;// 记录id

	public String getAbsId() {
		return absId;
	}

	public void setAbsId(String absId) {
		this.absId = absId;
	}

	@Override
	public void objectUpdate(WithDrawRecordItemModel obj) {
		if (null != obj) {
			setAbsId(obj.getAbsId());
		}
	}
}
