/*
 * Groups a titled, identified category with its list of ClassifyItemModel entries. Updating from
 * another instance copies the title and id directly but rebuilds the item list from newly created
 * ClassifyItemModel objects, so the entries here are distinct objects from those in the source.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.ArrayList;
import java.util.List;

public class ClassifyModel extends BaseModel implements
        ObjectUpdater<ClassifyModel> {
    private static final long serialVersionUID = 1L;
    private String abstitle;
    private String absId; 
    private List<ClassifyItemModel> item = new ArrayList<ClassifyItemModel>();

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

    public List<ClassifyItemModel> getItem() {
        return item;
    }

    /**
     * Keeps the existing list instance and refills it. The field is recreated only if null, then
     * cleared, then each non-null entry is copied into a new ClassifyItemModel via objectUpdate.
     * For example [a, null, b] leaves two new items, and a null or empty argument leaves the list
     * empty.
     */
    public void setItem(List<ClassifyItemModel> tempItems) {
        if (item == null) {
            item = new ArrayList<ClassifyItemModel>();
        }
        item.clear();
        if (tempItems != null && tempItems.size() > 0) {
            for (ClassifyItemModel p : tempItems) {
                if (p != null) {
                    ClassifyItemModel classifyItem = new ClassifyItemModel();
                    classifyItem.objectUpdate(p);
                    item.add(classifyItem);
                }
            }
        }
    }

    @Override
    public void objectUpdate(ClassifyModel obj) {
        if (obj != null) {
            this.setAbstitle(obj.getAbstitle());
            this.setAbsId(obj.getAbsId());
            this.setItem(obj.getItem());
        }
    }

}
