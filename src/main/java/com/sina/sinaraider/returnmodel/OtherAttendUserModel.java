/*
 * Data holder for one followed user: an id string, nickname, head image, two integer levels, a
 * relationship value and an owner flag. objectUpdate refreshes this object in place from another
 * instance and does nothing when given null.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 关注的人 用户信息
 */
public class OtherAttendUserModel extends BaseModel implements ObjectUpdater<OtherAttendUserModel> {
    private static final long serialVersionUID = 1L;
    private String guid;
    private String nickName;
    private String headImg;
    private int uLevel;
    private int medalLevel;
    /**
     * Integer relationship value holding whatever setRelationship last stored, 0 by default;
     * nothing in this class derives it or checks its range.
     */
    private int relationship;
    private boolean isOwner;

    @Override
    public void objectUpdate(OtherAttendUserModel newModel) {
        // Copies six of the seven fields. relationship is not among them, so it keeps the value
        // this object already had, and only setRelationship changes it.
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

    public boolean isOwner() {
        return isOwner;
    }

    public void setIsOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

}
