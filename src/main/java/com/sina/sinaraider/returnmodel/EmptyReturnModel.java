/*
 * A reply with no data of its own. Its objectUpdate is empty, so merging another instance leaves
 * this one unchanged.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 没有数据的返回（只有结果码和消息）
 */
public class EmptyReturnModel extends BaseModel implements ObjectUpdater<EmptyReturnModel> {

	private static final long serialVersionUID = 1L;

	@Override
	public void objectUpdate(EmptyReturnModel obj) {
	}
}
