/*
 * Models a single comment entry: area, target id and title, update time text, the author, an
 * integer comment type and a sham flag. objectUpdate refreshes every field from another entry and
 * shares the author object rather than copying it.
 */
package com.sina.sinaraider.returnmodel;

public class CommentListItemtModel extends BaseModel implements
        com.sina.engine.base.db4o.ObjectUpdater<CommentListItemtModel> {

    private static final long serialVersionUID = 1L;
    private String area;
    private String absId;
    private String abstitle;
    private String updateTime;
    private CommentAuthorModel author;
    private int commentType;
    /**
     * Defaults to false, so an entry is not marked sham unless setSham is called or the flag
     * arrives through objectUpdate.
     */
    private boolean isSham = false;

    public String getAbsId() {
        return absId;
    }

    public void setAbsId(String absId) {
        this.absId = absId;
    }

    public String getAbstitle() {
        return abstitle;
    }

    public void setAbstitle(String abstitle) {
        this.abstitle = abstitle;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public CommentAuthorModel getAuthor() {
        return author;
    }

    public void setAuthor(CommentAuthorModel author) {
        this.author = author;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getCommentType() {
        return commentType;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public boolean isSham() {
        return isSham;
    }

    public void setSham(boolean isSham) {
        this.isSham = isSham;
    }

    @Override
    public void objectUpdate(CommentListItemtModel obj) {
        if (obj != null) {
            this.setArea(obj.getArea());
            this.setAbsId(obj.getAbsId());
            this.setAbstitle(obj.getAbstitle());
            this.setUpdateTime(obj.getUpdateTime());
            this.setAuthor(obj.getAuthor());
            this.setCommentType(obj.getCommentType());
            this.setSham(obj.isSham());
        }
    }
}
