/*
 * Recommended question data: a list of focus items and a list of newest questions. objectUpdate
 * refills both lists from another instance, ignores null, and leaves the list objects themselves
 * in place.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.ArrayList;

public class QAListRecommendModel extends BaseModel implements ObjectUpdater<QAListRecommendModel> {
    private static final long serialVersionUID = 1L;
    private ArrayList<RaiderFocusItemModel> focusList = new ArrayList<RaiderFocusItemModel>();// 关注列表
    private ArrayList<QAModel> newList = new ArrayList<QAModel>();// 最新列表

    @Override
    public void objectUpdate(QAListRecommendModel newModel) {
        if (null != newModel) {
            setFocusList(newModel.getFocusList());
            setNewList(newModel.getNewList());
        }
    }

    public ArrayList<RaiderFocusItemModel> getFocusList() {
        return focusList;
    }

    /**
     * Empties the list, then appends every item of the argument in order, so references taken
     * earlier from getFocusList see the new items. A null argument throws NullPointerException
     * once the list is already empty.
     */
    public void setFocusList(ArrayList<RaiderFocusItemModel> focusList) {
        this.focusList.clear();
        this.focusList.addAll(focusList);
    }

    public ArrayList<QAModel> getNewList() {
        return newList;
    }

    public void setNewList(ArrayList<QAModel> newList) {
        this.newList.clear();
        this.newList.addAll(newList);
    }
}
