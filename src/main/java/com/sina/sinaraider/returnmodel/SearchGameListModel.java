/*
 * Holds a game search result: a count and a list of SearchGameItemModel, which objectUpdate copies
 * from another instance.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

import java.util.List;

//搜索游戏model
public class SearchGameListModel extends BaseModel implements
		ObjectUpdater<SearchGameListModel> {
	private static final long serialVersionUID = 1L;

	/**
	 * Set independently of resultList, so it need not equal resultList.size().
	 */
	private int count;
	private List<SearchGameItemModel> resultList;
	
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public List<SearchGameItemModel> getResultList() {
		return resultList;
	}
	public void setResultList(List<SearchGameItemModel> resultList) {
		// Stores the caller's list itself, null included; after objectUpdate both models share one
		// list object.
		this.resultList = resultList;
	}

	@Override
	public void objectUpdate(SearchGameListModel obj) {
		if (null != obj) {
			setCount(obj.getCount());
			setResultList(obj.getResultList());
		}
	}
}
