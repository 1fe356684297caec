/*
 * A classify item with no fields of its own. Its objectUpdate is empty, so updating one from
 * another changes nothing.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 分类条目
 */
public class ClassifyItemModel extends BaseModel implements ObjectUpdater<ClassifyItemModel> {

	private static final long serialVersionUID = 1L;

	@Override
	public void objectUpdate(ClassifyItemModel obj) {
	}
}
