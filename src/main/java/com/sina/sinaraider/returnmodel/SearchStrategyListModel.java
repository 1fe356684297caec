/*
 * Holds one page of strategy search results: a count plus the list of strategy items, with
 * objectUpdate copying both from another instance.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.List;

public class SearchStrategyListModel extends BaseModel implements ObjectUpdater<SearchStrategyListModel> {
    
    private static final long serialVersionUID = 1L;
    private int count;
    private List<SearchStrategyItemModel> resultList;
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public List<SearchStrategyItemModel> getResultList() {
        return resultList;
    }
    public void setResultList(List<SearchStrategyItemModel> resultList) {
        this.resultList = resultList;
    }
    @Override
    public void objectUpdate(SearchStrategyListModel other) {
        // A null source leaves both fields unchanged.
        if(other!=null){
        	setCount(other.getCount());
        	// The list reference is shared with other rather than copied, so later edits to either
        	// list are visible in both.
        	setResultList(other.getResultList());
        }
    }
    

}
