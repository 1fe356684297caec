/*
 * Holds one page of user search results: a count and a list of user items, which objectUpdate
 * copies from another instance.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.List;

public class SearchUserListModel extends BaseModel implements ObjectUpdater<SearchUserListModel>{
    
    private static final long serialVersionUID = 1L;
    private int count;
    private List<SearchUserItemModel> resultList;
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
    public List<SearchUserItemModel> getResultList() {
        return resultList;
    }
    public void setResultList(List<SearchUserItemModel> resultList) {
        this.resultList = resultList;
    }
    @Override
    public void objectUpdate(SearchUserListModel other) {
        // A null source leaves this object as it was.
        if(other!=null){
        	setCount(other.getCount());
        	// The list itself is shared by reference with other, not duplicated.
        	setResultList(other.getResultList());
        }
    }

}
