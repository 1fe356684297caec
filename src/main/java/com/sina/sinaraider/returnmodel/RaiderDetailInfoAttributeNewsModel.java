/*
 * A related guide that holds only its title. objectUpdate copies the title from another instance,
 * overwriting even with null, and ignores a null argument.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 相关攻略
 */
public class RaiderDetailInfoAttributeNewsModel extends BaseModel implements ObjectUpdater<RaiderDetailInfoAttributeNewsModel> {

	private static final long serialVersionUID = 1L;

	private String abstitle;// 标题

	public String getAbstitle() {
		return abstitle;
	}

	public void setAbstitle(String abstitle) {
		this.abstitle = abstitle;
	}

	@Override
	public void objectUpdate(RaiderDetailInfoAttributeNewsModel obj) {
		if (null != obj) {
			setAbstitle(obj.getAbstitle());
		}
	}
}
