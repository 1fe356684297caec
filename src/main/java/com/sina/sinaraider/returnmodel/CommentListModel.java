/*
 * Holds a comment total plus two lists of comment entries, normal and hot. The constructor creates
 * both lists once and the setters refill them in place, so a list reference obtained from a getter
 * stays attached to this model across updates.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.ArrayList;
import java.util.List;

public class CommentListModel extends BaseModel implements
        ObjectUpdater<CommentListModel> {
    private static final long serialVersionUID = 1L;
    private int count;
    private List<CommentListItemtModel> normal_list;
    private List<CommentListItemtModel> hot_list;

    public CommentListModel() {
        normal_list = new ArrayList<CommentListItemtModel>();
        hot_list = new ArrayList<CommentListItemtModel>();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CommentListItemtModel> getNormal_list() {
        return normal_list;
    }

    public void setNormal_list(List<CommentListItemtModel> normal_list) {
        // Replaces the contents but not the list object. The argument must be non-null, since
        // addAll throws NullPointerException on null. The entries themselves are shared with the
        // argument, not copied.
        this.normal_list.clear();
        this.normal_list.addAll(normal_list);
    }

    public List<CommentListItemtModel> getHot_list() {
        return hot_list;
    }

    /**
     * Same in-place refill as setNormal_list, applied to the hot list.
     */
    public void setHot_list(List<CommentListItemtModel> hot_list) {
        this.hot_list.clear();
        this.hot_list.addAll(hot_list);
    }

    @Override
    public void objectUpdate(CommentListModel obj) {
        if (obj != null) {
            this.setCount(obj.getCount());
            this.setNormal_list(obj.getNormal_list());
            this.setHot_list(obj.getHot_list());
        }
    }
}
