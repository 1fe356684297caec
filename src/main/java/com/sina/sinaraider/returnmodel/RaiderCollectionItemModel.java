/*
 * A saved guide entry that holds only its id. objectUpdate copies the id from another instance and
 * ignores a null argument, leaving the id as it was.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 收藏的攻略
 */
public class RaiderCollectionItemModel extends BaseModel implements ObjectUpdater<RaiderCollectionItemModel> {

	private static final long serialVersionUID = 1L;

	private String absId;// 攻略id

	public String getAbsId() {
		return absId;
	}

	public void setAbsId(String absId) {
		this.absId = absId;
	}

	@Override
	public void objectUpdate(RaiderCollectionItemModel obj) {
		if (null != obj) {
			setAbsId(obj.getAbsId());
		}
	}
}
