/*
 * Describes one game category with an id, title, image and a list of sub-categories. Unlike the
 * plain setters, setItem rebuilds its own list from fresh copies of the incoming elements, and
 * objectUpdate uses setItem, so this model never shares its sub-category objects with the source.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.ArrayList;
import java.util.List;

public class SingleGameClassifyModel extends BaseModel implements ObjectUpdater<SingleGameClassifyModel>{
    private static final long serialVersionUID = 1L;

    private String absId;
    private String abstitle;
    /**
     * Starts as an empty list, so getItem returns a non-null list on a new object.
     */
    private List<RaiderSubClassifyModel> item = new ArrayList<RaiderSubClassifyModel>();
    private String absImage;
    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public List<RaiderSubClassifyModel> getItem() {
        return item;
    }

    /** 复制列表中每个非空元素 **/
    public void setItem(List<RaiderSubClassifyModel> list) {
        // The field is not final, so the guard recreates the list when it is null before clear is
        // called on it.
        if(item == null){
        	item = new ArrayList<RaiderSubClassifyModel>();
        }
        item.clear();
        if(list != null){
        	// Each non-null element is copied into a new RaiderSubClassifyModel through
        	// objectUpdate, and null elements are dropped; for example, [a, null, b] leaves two
        	// copies, of a and of b.
        	for(RaiderSubClassifyModel temp:list){
        		if(temp != null){
        			RaiderSubClassifyModel subTemp = new RaiderSubClassifyModel();
        			subTemp.objectUpdate(temp);
        			item.add(subTemp);
        		}
        	}
        }
    }

    public String getAbsImage() {
        return absImage;
    }

    public void setAbsImage(String absImage) {
        this.absImage = absImage;
    }

    @Override
    public void objectUpdate(SingleGameClassifyModel other) {
        if(other!=null){
        	setAbstitle(other.getAbstitle());
        	setAbsId(other.getAbsId());
        	// Goes through setItem, so the sub-categories are copied rather than shared with
        	// other.
        	setItem(other.getItem());
        	setAbsImage(other.getAbsImage());
        }
        
    }
}
