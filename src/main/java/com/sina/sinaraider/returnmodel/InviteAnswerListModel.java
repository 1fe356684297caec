/*
 * Represents one user in an invite list: identifier, nickname, avatar reference, two integer
 * levels and whether the user has already been invited. objectUpdate refreshes all six fields from
 * another instance.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

public class InviteAnswerListModel extends BaseModel implements
        ObjectUpdater<InviteAnswerListModel> {

    private static final long serialVersionUID = 1L;
    private String guid;
    private String nickName;
    private String headImg;

    private int uLevel;
    private int medalLevel;
    /**
     * Starts false; only setIsInvited or objectUpdate turns it on.
     */
    private boolean isInvited = false;

    public String getGuid() {
        return guid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getULevel() {
        return uLevel;
    }

    public int getMedalLevel() {
        return medalLevel;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setULevel(int uLevel) {
        this.uLevel = uLevel;
    }

    public void setMedalLevel(int medalLevel) {
        this.medalLevel = medalLevel;
    }

    public boolean isInvited() {
        return isInvited;
    }

    public void setIsInvited(boolean isInvited) {
        this.isInvited = isInvited;
    }

    @Override
    public void objectUpdate(InviteAnswerListModel obj) {
        if (obj != null) {
            this.setGuid(obj.getGuid());
            this.setNickName(obj.getNickName());
            this.setHeadImg(obj.getHeadImg());
            this.setULevel(obj.getULevel());
            this.setMedalLevel(obj.getMedalLevel());
            this.setIsInvited(obj.isInvited());
        }
    }

}
