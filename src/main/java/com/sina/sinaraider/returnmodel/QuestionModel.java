/*
 * Holds one answer entry for a question list: answer and question ids, question title, image
 * count, answer time, agree and oppose counts with the current user's flags, the author, and a NEW
 * or HOT type. objectUpdate copies the data fields from another instance into this one, and
 * toString turns the type into the label shown for the entry.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import com.sina.sinaraider.usercredit.QuestionType;

public class QuestionModel extends BaseModel implements ObjectUpdater<QuestionModel> {
    private String bindId;//回答ID
    private String absId;//题目ID
    private String abstitle;//题目名称
    private int imageCount;//图片数量
    private String updateTime;//回答时间
    private int agreeCount;//回答赞成数量
    /**
     * Kept apart from agreeCount, and nothing here derives one from the other, so a caller that
     * changes the count must set both.
     */
    private String agreeCountString;//回答赞成数量
    private int combatCount;//回答反对数量
    private boolean hasAgree;//是否赞成
    private boolean hasCombat;//是否反对
    private AuthorModel author;
    /**
     * Defaults to NEW and is not copied by objectUpdate, so an entry keeps its own type when
     * refreshed from another.
     */
    private QuestionType mType = QuestionType.NEW;

    /**
     * Maps NEW to 最新回答 and HOT to 热门回答; any other value, null included, falls through to the
     * constant's name, so the result is the text EMPTY.
     */
    @Override
    public String toString() {
        if (QuestionType.NEW == mType)
            return "最新回答";
        if (QuestionType.HOT == mType)
            return "热门回答";
        return QuestionType.EMPTY.name();
    }

    /**
     * A null source leaves every field as it was; otherwise each field but mType is overwritten,
     * and the author goes through setAuthor.
     */
    @Override
    public void objectUpdate(QuestionModel m) {
        if (m != null) {
            setBindId(m.getBindId());
            setAbsId(m.getAbsId());
            setAbstitle(m.getAbstitle());
            setUpdateTime(m.getUpdateTime());
            setImageCount(m.getImageCount());
            setAgreeCount(m.getAgreeCount());
            setAgreeCountString(m.getAgreeCountString());
            setCombatCount(m.getCombatCount());
            setHasAgree(m.isHasAgree());
            setHasCombat(m.isHasCombat());
            setAuthor(m.getAuthor());
        }
    }


    public String getBindId() {
        return bindId;
    }

    public void setBindId(String bindId) {
        this.bindId = bindId;
    }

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

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getAgreeCount() {
        return agreeCount;
    }

    public void setAgreeCount(int agreeCount) {
        this.agreeCount = agreeCount;
    }

    public String getAgreeCountString() {
        return agreeCountString;
    }

    public void setAgreeCountString(String agreeCountString) {
        this.agreeCountString = agreeCountString;
    }

    public int getCombatCount() {
        return combatCount;
    }

    public void setCombatCount(int combatCount) {
        this.combatCount = combatCount;
    }

    public boolean isHasAgree() {
        return hasAgree;
    }

    public void setHasAgree(boolean hasAgree) {
        this.hasAgree = hasAgree;
    }

    public boolean isHasCombat() {
        return hasCombat;
    }

    public void setHasCombat(boolean hasCombat) {
        this.hasCombat = hasCombat;
    }

    public AuthorModel getAuthor() {
        return author;
    }

    /**
     * Stores a new AuthorModel filled through its objectUpdate rather than keeping m itself, so
     * author is non-null after this call even when m is null.
     */
    public void setAuthor(AuthorModel m) {
        this.author = new AuthorModel();
        author.objectUpdate(m);
    }

    public QuestionType getmType() {
        return mType;
    }

    public void setmType(QuestionType mType) {
        this.mType = mType;
    }
}
