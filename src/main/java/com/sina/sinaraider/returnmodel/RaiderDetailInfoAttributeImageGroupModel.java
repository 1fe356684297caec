/*
 * Holds one group of detail images in a list created with the object and never replaced; setList
 * and objectUpdate empty it and refill it in place, so a list got earlier from getList sees each
 * change.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.ArrayList;
import java.util.List;

/**
 * 攻略正文图片组图的信息集合Model<br/>
 */
public class RaiderDetailInfoAttributeImageGroupModel extends BaseModel
		implements ObjectUpdater<RaiderDetailInfoAttributeImageGroupModel> {
	private static final long serialVersionUID = 1L;
	// 图集列表
	private List<RaiderDetailInfoAttributeImageModel> list = new ArrayList<RaiderDetailInfoAttributeImageModel>();

	/**
	 * 获得list<br/>
	 * 
	 * @return 返回list get方法
	 */
	public List<RaiderDetailInfoAttributeImageModel> getList() {
		return list;
	}

	/**
	 * 设置list<br/>
	 * 
	 * @param List
	 *            set方法
	 */
	public void setList(List<RaiderDetailInfoAttributeImageModel> List) {
		// Clearing first means setList(getList()) leaves the list empty, and a null argument
		// throws from addAll after the clear.
		this.list.clear();
		this.list.addAll(List);
	}

	/**
	 * 更新攻略正文图片组图的信息集合<br/>
	 * 
	 * @param bean
	 *            RaiderDetailInfoAttributeImageGroupModel
	 * 
	 * @return void
	 */
	@Override
	public void objectUpdate(RaiderDetailInfoAttributeImageGroupModel bean) {
		if (bean != null) {
			setList(bean.getList());
		}
	}

}
