/*
 * An image with no fields of its own here. Its objectUpdate is empty, so updating it from another
 * instance copies nothing.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 回答中的图片
 */
public class ImageModel extends BaseModel implements ObjectUpdater<ImageModel> {

	private static final long serialVersionUID = 1L;

	@Override
	public void objectUpdate(ImageModel obj) {
	}
}
