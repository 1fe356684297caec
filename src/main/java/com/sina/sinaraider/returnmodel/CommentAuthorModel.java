/*
 * Describes the author attached to a comment: identifier, nickname, avatar reference and two
 * integer levels, with objectUpdate to refresh a stored instance from a newer one.
 */
package com.sina.sinaraider.returnmodel;

public class CommentAuthorModel extends BaseModel implements
        com.sina.engine.base.db4o.ObjectUpdater<CommentAuthorModel> {
    private static final long serialVersionUID = 1L;
    private String guid;
    private String nickName;
    private String headImg;
    private int uLevel;
    private int medalLevel;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getULevel() {
        return uLevel;
    }

    public void setULevel(int uLevel) {
        this.uLevel = uLevel;
    }

    public int getMedalLevel() {
        return medalLevel;
    }

    public void setMedalLevel(int medalLevel) {
        this.medalLevel = medalLevel;
    }

    @Override
    public void objectUpdate(CommentAuthorModel obj) {
        if (obj != null) {
            this.setGuid(obj.getGuid());
            this.setNickName(obj.getNickName());
            this.setHeadImg(obj.getHeadImg());
            this.setULevel(obj.getULevel());
            this.setMedalLevel(obj.getMedalLevel());
        }
    }
}
