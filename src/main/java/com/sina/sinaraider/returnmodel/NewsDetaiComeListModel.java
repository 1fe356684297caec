/*
 * Holds an id, title and image reference for a linked news item. The fields are protected, so
 * subclasses can read them directly, and objectUpdate copies all three from another instance.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

public class NewsDetaiComeListModel extends BaseModel implements
        ObjectUpdater<NewsDetaiComeListModel> {
    private static final long serialVersionUID = 1L;

    protected String absId;
    protected String abstitle;
    protected String absImage;

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getAbsId() {
        return absId;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public String getAbsImage() {
        return absImage;
    }

    public void setAbsImage(String absImage) {
        this.absImage = absImage;
    }

    @Override
    public void objectUpdate(NewsDetaiComeListModel obj) {
        this.setAbsId(obj.getAbsId());
        this.setAbstitle(obj.getAbstitle());
        this.setAbsImage(obj.getAbsImage());
    }
}
