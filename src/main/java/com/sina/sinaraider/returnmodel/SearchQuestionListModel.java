/*
 * Holds one page of question search results: a count plus the list of question items, with
 * objectUpdate copying both from another instance.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.List;

public class SearchQuestionListModel extends BaseModel implements ObjectUpdater<SearchQuestionListModel>{
    
    private static final long serialVersionUID = 1L;
    private int count;
    private List<SearchQuestionItemModel> resultList;
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public List<SearchQuestionItemModel> getResultList() {
        return resultList;
    }
    public void setResultList(List<SearchQuestionItemModel> resultList) {
        this.resultList = resultList;
    }
    @Override
    public void objectUpdate(SearchQuestionListModel other) {
        // A null source leaves this object unchanged.
        if(other!=null){
        	setCount(other.getCount());
        	// The list reference is shared with other, not copied, so later changes to either list
        	// show in both models.
        	setResultList(other.getResultList());
        }
    }
    

}
