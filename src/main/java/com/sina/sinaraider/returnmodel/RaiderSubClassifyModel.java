/*
 * Adds no fields to BaseModel, and its objectUpdate copies nothing, so updating a stored record
 * from another leaves it unchanged.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 攻略二级分类
 */
public class RaiderSubClassifyModel extends BaseModel implements ObjectUpdater<RaiderSubClassifyModel> {

	private static final long serialVersionUID = 1L;

	@Override
	public void objectUpdate(RaiderSubClassifyModel obj) {
	}
}
