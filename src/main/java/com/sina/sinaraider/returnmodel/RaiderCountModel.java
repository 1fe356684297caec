package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 底部攻略文章Model<br/>
 */
public class RaiderCountModel extends BaseModel implements ObjectUpdater<RaiderCountModel> {

	// 分类ID
	private String absId;
	// 分类攻略数
	private int raiderCount;
	// 分类ID
	private String classifyId;
	// 是否有新文章
	private boolean newArticle;
	// 是否有未查看的问题
	private boolean unRead;
	// 是否有新发售
	private boolean newLaunch;

	/**
	 * 更新分类信息<br/>
	 * 
	 * @param bean
	 *            RaiderCountModel
	 * 
	 * @return void
	 */
	@Override
	public void objectUpdate(RaiderCountModel bean) {
		// A null bean is ignored. Otherwise all six fields are overwritten, and the flags may be
		// reset to false.
		if (bean != null) {
			setAbsId(bean.getAbsId());
			setRaiderCount(bean.getRaiderCount());
			setClassifyId(bean.getClassifyId());
			setNewArticle(bean.getNewArticle());
			setUnRead(bean.getUnRead());
			setNewLaunch(bean.getNewLaunch());
		}
	}

	/**
	 * 获得absId<br/>
	 * 
	 * @return 返回absId get方法
	 */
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
	 * 获得raiderCount<br/>
	 * 
	 * @return 返回raiderCount get方法
	 */
	public int getRaiderCount() {
		return raiderCount;
	}

	/**
	 * 设置raiderCount<br/>
	 * 
	 * @param raiderCount
	 *            set方法
	 */
	public void setRaiderCount(int raiderCount) {
		this.raiderCount = raiderCount;
	}

	/**
	 * 获得classifyId<br/>
	 * 
	 * @return 返回classifyId get方法
	 */
	public String getClassifyId() {
		return classifyId;
	}

	/**
	 * 设置classifyId<br/>
	 *
	 * @param classifyId
	 *            set方法
	 */
	public void setClassifyId(String classifyId) {
		this.classifyId = classifyId;
	}

	/**
	 * 获取是否有新文章<br/>
	 * 
	 * @return boolean
	 * */
	public boolean getNewArticle() {
		return newArticle;
	}

	/**
	 * 设置是否有新文章<br/>
	 * 
	 * @param newArticle
	 *            boolean
	 * 
	 * 无返回值<br/>
	 * */
	public void setNewArticle(boolean newArticle) {
		this.newArticle = newArticle;
	}

	/**
	 * 获取是否有未查看的问题<br/>
	 * 
	 * @return boolean
	 * */
	public boolean getUnRead() {
		return unRead;
	}

	/**
	 * 设置是否有未查看的问题<br/>
	 * 
	 * @param unRead
	 *            boolean
	 * 
	 * 无返回值<br/>
	 * */
	public void setUnRead(boolean unRead) {
		this.unRead = unRead;
	}

	/**
	 * 获取是否有新发售<br/>
	 * 
	 * @return boolean
	 * */
	public boolean getNewLaunch() {
		return newLaunch;
	}

	/**
	 * 设置是否有新发售<br/>
	 * 
	 * @param newLaunch
	 *            boolean
	 * 
	 * 无返回值<br/>
	 * */
	public void setNewLaunch(boolean newLaunch) {
		this.newLaunch = newLaunch;
	}

}
