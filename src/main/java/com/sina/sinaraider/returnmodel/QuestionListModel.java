/*
 * Hot and newest question lists. objectUpdate refills both from another instance, keeps this
 * object's list instances, and skips null.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.ArrayList;
import java.util.List;

public class QuestionListModel extends BaseModel implements ObjectUpdater<QuestionListModel> {

	private List<QuestionModel> hotList = new ArrayList<QuestionModel>();
	private List<QuestionModel> newList = new ArrayList<QuestionModel>();
	
	@Override
	public void objectUpdate(QuestionListModel newModel) {
        if (null != newModel) {
        	setHotList(newModel.getHotList());
        	setNewList(newModel.getNewList());
        }
	}

	public List<QuestionModel> getHotList() {
		return hotList;
	}

	/**
	 * Clears, then adds all, so the list keeps its identity. For example, 4 old items and 3 new
	 * ones leave 3. A null argument throws NullPointerException after clearing.
	 */
	public void setHotList(List<QuestionModel> hotList) {
		this.hotList.clear();
		this.hotList.addAll(hotList);
	}

	public List<QuestionModel> getNewList() {
		return newList;
	}

	public void setNewList(List<QuestionModel> newList) {
		this.newList.clear();
		this.newList.addAll(newList);
	}

}
