/*
 * Holds an author's identifier, nickname, avatar image reference and two integer levels, and lets
 * a stored copy be refreshed in place from a newer instance through objectUpdate, which copies all
 * five fields.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

public class AuthorModel extends BaseModel implements
        ObjectUpdater<AuthorModel> {
    private static final long serialVersionUID = 1L;
    private String guid;
    private String nickName;
    private String headImg;
    private int uLevel;
    private int medalLevel;

    @Override
    public void objectUpdate(AuthorModel obj) {
        if (obj != null) {
            this.setGuid(obj.getGuid());
            this.setNickName(obj.getNickName());
            this.setHeadImg(obj.getHeadImg());
            this.setULevel(obj.getULevel());
            this.setMedalLevel(obj.getMedalLevel());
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
}
