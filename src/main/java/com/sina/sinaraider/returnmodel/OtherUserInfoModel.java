/*
 * Profile of another user: name, head and background image strings, level and experience numbers,
 * medal level, relationship, a set of activity counters and a list of followed games. objectUpdate
 * copies every one of these fields from another instance, so afterwards this object mirrors
 * newModel. The followed-game list keeps its own list object and only its contents are replaced. A
 * null argument leaves the object untouched.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.ArrayList;
import java.util.List;

/**
 * 名称: OtherUserInfoModel 类型: 更新用户信息
 */
public class OtherUserInfoModel extends BaseModel implements ObjectUpdater<OtherUserInfoModel> {
    private static final long serialVersionUID = 1L;
    private String name;
    private String headUrl;
    private String bgImg;
    private int uLevel;
    private int currentLevelExperience;
    private int totalExperience;
    private int nextLevelExperience;
    private int medalLevel;
    private int relationship;
    private int totalAttenCount;
    private int totalFansCount;
    private int totalCashCount;
    private int raidersCount;
    private int questionCount;
    private int answerCount;
    private int attentionCount;
    private int collectCount;
    /**
     * Created once at construction and never reassigned by the setter, so the reference returned
     * by getAttGameList stays valid across updates. Items added to that returned list change this
     * model directly.
     */
    private List<OtherAttendGameModel> attGameList = new ArrayList<OtherAttendGameModel>();// 关注游戏

    @Override
    public void objectUpdate(OtherUserInfoModel newModel) {
        // Unlike the fan and followed-user models, this update copies relationship too, so every
        // field of newModel is carried over.
        if (null != newModel) {
            setMedalLevel(newModel.getMedalLevel());
            setAnswerCount(newModel.getAnswerCount());
            setAttentionCount(newModel.getAttentionCount());
            setRelationship(newModel.getRelationship());
            // Copies the contents, not the reference. This model and newModel end up with two
            // separate lists that hold the same game objects.
            setAttGameList(newModel.getAttGameList());
            setBgImg(newModel.getBgImg());
            setCollectCount(newModel.getCollectCount());
            // The experience fields are copied one by one. Nothing here checks that
            // currentLevelExperience lies between zero and nextLevelExperience, or that
            // totalExperience agrees with them.
            setCurrentLevelExperience(newModel.getCurrentLevelExperience());
            setName(newModel.getName());
            setHeadUrl(newModel.getHeadUrl());
            setNextLevelExperience(newModel.getNextLevelExperience());
            setQuestionCount(newModel.getQuestionCount());
            setRaidersCount(newModel.getRaidersCount());
            setTotalAttenCount(newModel.getTotalAttenCount());
            setTotalCashCount(newModel.getTotalCashCount());
            setTotalExperience(newModel.getTotalExperience());
            setTotalFansCount(newModel.getTotalFansCount());
            setULevel(newModel.getULevel());
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public int getULevel() {
        return uLevel;
    }

    public void setULevel(int uLevel) {
        this.uLevel = uLevel;
    }

    public int getCurrentLevelExperience() {
        return currentLevelExperience;
    }

    public void setCurrentLevelExperience(int currentLevelExperience) {
        this.currentLevelExperience = currentLevelExperience;
    }

    public int getTotalExperience() {
        return totalExperience;
    }

    public void setTotalExperience(int totalExperience) {
        this.totalExperience = totalExperience;
    }

    public int getNextLevelExperience() {
        return nextLevelExperience;
    }

    public void setNextLevelExperience(int nextLevelExperience) {
        this.nextLevelExperience = nextLevelExperience;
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

    public int getTotalAttenCount() {
        return totalAttenCount;
    }

    public void setTotalAttenCount(int totalAttenCount) {
        this.totalAttenCount = totalAttenCount;
    }

    public int getTotalFansCount() {
        return totalFansCount;
    }

    public void setTotalFansCount(int totalFansCount) {
        this.totalFansCount = totalFansCount;
    }

    public int getTotalCashCount() {
        return totalCashCount;
    }

    public void setTotalCashCount(int totalCashCount) {
        this.totalCashCount = totalCashCount;
    }

    public int getRaidersCount() {
        return raidersCount;
    }

    public void setRaidersCount(int raidersCount) {
        this.raidersCount = raidersCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getAttentionCount() {
        return attentionCount;
    }

    public void setAttentionCount(int attentionCount) {
        this.attentionCount = attentionCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public List<OtherAttendGameModel> getAttGameList() {
        return attGameList;
    }

    /**
     * Clears the current list, then adds every element of the argument in order, so the list
     * object stays the same and its size ends equal to the argument's. For example, 3 old games
     * and 2 new ones leave 2. A null argument makes addAll throw NullPointerException after the
     * list has already been cleared.
     */
    public void setAttGameList(List<OtherAttendGameModel> attGameList) {
        this.attGameList.clear();
        this.attGameList.addAll(attGameList);
    }

}
