package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.ArrayList;
import java.util.List;

/**
 * 攻略编辑-攻略标签<br/>
 * 
 */
public class RaiderClassifyModel extends BaseModel implements ObjectUpdater<RaiderClassifyModel>, AbsItemContainer {
	/**
	 * Tag category whose sub-items are deep-copied on update, so it never shares
	 * RaiderSubClassifyModel objects with the source.
	 */
	private static final long serialVersionUID = 1L;

	// 分类ID
	private String absId;
	// 攻略标签-二级分类
	private List<RaiderSubClassifyModel> item = new ArrayList<RaiderSubClassifyModel>();
	// 分类名称
	private String abstitle;
	// 分类标签图标
	private String absImage;

	/**
	 * 获得abstitle<br/>
	 * 
	 * @return 返回abstitle get方法
	 */
	@Override
	public String getAbstitle() {
		return abstitle;
	}

	/**
	 * 设置abstitle<br/>
	 * 
	 * @param abstitle
	 *            set方法
	 */
	public void setAbstitle(String abstitle) {
		this.abstitle = abstitle;
	}

	/**
	 * 获得absId<br/>
	 * 
	 * @return 返回absId get方法
	 */
	@Override
	public String getAbsId() {
		return absId;
	}

	/**
	 * 设置absId<br/>
	 * 
	 * @param absId
	 *            set方法
	 */
	public void setAbsId(String absId) {
		this.absId = absId;
	}

	/**
	 * 获得item<br/>
	 * 
	 * @return 返回item get方法
	 */
	@Override
	public List<RaiderSubClassifyModel> getItem() {
		return item;
	}

	/**
	 * 设置item<br/>
	 * 
	 * @param items
	 *            set方法
	 */
	public void setItem(List<RaiderSubClassifyModel> items) {
		// Guards against a null list, such as after deserialization that bypasses the initializer.
		if (item == null) {
			item = new ArrayList<RaiderSubClassifyModel>();
		}
		// Contents are replaced, not appended. Passing this object's own item list leaves it
		// empty.
		item.clear();
		if (items != null) {
			for (RaiderSubClassifyModel bean : items) {
				// Null entries are skipped. Each remaining entry is copied into a new instance
				// through objectUpdate.
				if (bean != null) {
					RaiderSubClassifyModel model = new RaiderSubClassifyModel();
					model.objectUpdate(bean);
					item.add(model);
				}
			}
		}

	}

	/**
	 * 获得absImage<br/>
	 * 
	 * @return 返回absImage get方法
	 */
	public String getAbsImage() {
		return absImage;
	}

	/**
	 * 设置absImage<br/>
	 * 
	 * @param absImage
	 *            set方法
	 */
	public void setAbsImage(String absImage) {
		this.absImage = absImage;
	}

	/**
	 * 更新分类标签信息<br/>
	 * 
	 * @param bean
	 *            RaiderClassifyModel
	 * 
	 * @return void
	 */
	@Override
	public void objectUpdate(RaiderClassifyModel bean) {
		if (bean != null) {
			setAbstitle(bean.getAbstitle());
			setAbsId(bean.getAbsId());
			setItem(bean.getItem());
			setAbsImage(bean.getAbsImage());
		}
	}
}
