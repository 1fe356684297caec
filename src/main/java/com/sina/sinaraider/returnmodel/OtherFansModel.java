/*
 * Data holder for one fan of a user, with the same seven fields as the followed-user model: an id
 * string, nickname, head image, two integer levels, relationship and an owner flag. objectUpdate
 * refreshes this instance in place from another one and ignores null.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

public class OtherFansModel extends BaseModel implements ObjectUpdater<OtherFansModel> {
    private static final long serialVersionUID = 1L;
    private String guid;
    private String nickName;
    private String headImg;
    private int uLevel;
    private int medalLevel;
    private int relationship;
    private boolean isOwner;

    @Override
    public void objectUpdate(OtherFansModel newModel) {
        // Copies every field except relationship, which keeps its existing value. For example,
        // with relationship 2 here and 1 in newModel, it is still 2 afterwards.
        if (null != newModel) {
            setGuid(newModel.getGuid());
            setNickName(newModel.getNickName());
            setHeadImg(newModel.getHeadImg());
            setULevel(newModel.getULevel());
            setMedalLevel(newModel.getMedalLevel());
            setIsOwner(newModel.isOwner());
        }
    }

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

    public int getRelationship() {
        return relationship;
    }

    public void setRelationship(int relationship) {
        this.relationship = relationship;
    }

    /**
     * getuLevel and setuLevel read and write the same uLevel field as getULevel and setULevel, so
     * a value set through either pair is seen by both.
     */
    public int getuLevel() {
        return uLevel;
    }

    public void setuLevel(int uLevel) {
        this.uLevel = uLevel;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public void setIsOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

}
