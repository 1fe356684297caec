/*
 * Two lists of questions, hot ones and newest ones. objectUpdate replaces the contents of both
 * from another instance, keeps this object's own list instances, and ignores null.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.ArrayList;
import java.util.List;

/**
 * 问题列表
 */
public class QAListModel extends BaseModel implements ObjectUpdater<QAListModel> {
    private static final long serialVersionUID = 1L;
    private List<QAModel> hotList = new ArrayList<QAModel>();				// 热门问题
    private List<QAModel> newList = new ArrayList<QAModel>();				// 最新问题

    @Override
    public void objectUpdate(QAListModel newModel) {
        if (null != newModel) {
            setHotList(newModel.getHotList());
            setNewList(newModel.getNewList());
        }
    }

    public List<QAModel> getHotList() {
        return hotList;
    }

    /**
     * Clears, then adds all elements, so the list object held here is kept. A null argument throws
     * NullPointerException after clear has already emptied the list.
     */
    public void setHotList(List<QAModel> hotList) {
        this.hotList.clear();
        this.hotList.addAll(hotList);
    }

    public List<QAModel> getNewList() {
        return newList;
    }

    public void setNewList(List<QAModel> newList) {
        this.newList.clear();
        this.newList.addAll(newList);
    }
}
