package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.ArrayList;

/**
 * 底部攻略文章总Model<br/>
 */
public class RaiderArticleModel extends BaseModel implements ObjectUpdater<RaiderArticleModel> {

	// 分类ID
	private String absId;
	// 攻略文章子子分类目录
	private ArrayList<RaiderArticleClassifyModel> raidersClassList = new ArrayList<RaiderArticleClassifyModel>();
	// 分类攻略数
	private int articleCount;

	/**
	 * 更新分类信息<br/>
	 * 
	 * @param bean
	 *            RaiderArticleModel
	 * 
	 * @return void
	 */
	@Override
	public void objectUpdate(RaiderArticleModel bean) {
		// A null bean leaves the model untouched. setRaidersClassList copies the element
		// references into this model's own list instead of adopting the source list.
		if (bean != null) {
			setAbsId(bean.getAbsId());
			setRaidersClassList(bean.getRaidersClassList());
			setArticleCount(bean.getArticleCount());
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
	 * 获得raidersClassList<br/>
	 * 
	 * @return 返回raidersClassList get方法
	 */
	public ArrayList<RaiderArticleClassifyModel> getRaidersClassList() {
		return raidersClassList;
	}

	/**
	 * 设置raidersClassList<br/>
	 * 
	 * @param raidersClassList
	 *            set方法
	 */
	public void setRaidersClassList(
			ArrayList<RaiderArticleClassifyModel> raidersClassList) {
		// Clear then addAll keeps the same list instance, so callers holding getRaidersClassList
		// see the new contents. A null argument throws NullPointerException from addAll after the
		// list has already been cleared. Passing this model's own list empties it.
		this.raidersClassList.clear();
		this.raidersClassList.addAll(raidersClassList);
	}

	/**
	 * 获得articleCount<br/>
	 * 
	 * @return 返回articleCount get方法
	 */
	public int getArticleCount() {
		return articleCount;
	}

	/**
	 * 设置articleCount<br/>
	 * 
	 * @param articleCount
	 *            set方法
	 */
	public void setArticleCount(int articleCount) {
		this.articleCount = articleCount;
	}

}
