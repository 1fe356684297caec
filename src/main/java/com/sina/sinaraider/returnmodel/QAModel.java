/*
 * One question with its id, title, game info, counts, author and head image fields, a hot-question
 * flag and a list of answers. objectUpdate refreshes most fields in place from another question
 * and ignores null. toString labels the question as hot or newest from the flag.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;
import java.util.ArrayList;

/**
 * 问题
 */
public class QAModel extends BaseModel implements ObjectUpdater<QAModel> {
    private static final long serialVersionUID = 1L;

    private String absId;										// 问题id
    private String abstitle;									// 标题
    /**
     * Held by reference: the setter and objectUpdate store the caller's instance, so after an
     * update this question and newModel share one game object.
     */
    private QAGameModel gameInfo;								// 游戏信息
    private int imageCount;										// 图片数
    private int answerCount;									// 回复数
    private String adjtitle;
    private String authorId;
    private String headUrl;
    private boolean isOther;
    private boolean mIsHot;										// 是否热门问题

    /**
     * Never reassigned after construction. setAnswerList only changes its contents, so the list
     * returned by getAnswerList stays attached to this question.
     */
    private ArrayList<AnswerModel> answerList = new ArrayList<AnswerModel>();// 回复列表

    @Override
    public void objectUpdate(QAModel newModel) {
        if (null != newModel) {
            // Copies every field except authorId, which keeps its current value. For example, an
            // authorId of "a" here stays "a" even if newModel holds another id.
            setAbsId(newModel.getAbsId());
            setAbstitle(newModel.getAbstitle());
            setGameInfo(newModel.getGameInfo());
            setImageCount(newModel.getImageCount());
            setAnswerCount(newModel.getAnswerCount());
            setAnswerList(newModel.getAnswerList());
            setAdjtitle(newModel.getAdjtitle());
            setIsOther(newModel.getIsOther());
            setHeadUrl(newModel.getHeadUrl());
            setmIsHot(newModel.ismIsHot());
        }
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

    public QAGameModel getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(QAGameModel gameInfo) {
        this.gameInfo = gameInfo;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public ArrayList<AnswerModel> getAnswerList() {
        return answerList;
    }

    /**
     * Clears first, then adds all, so the size ends equal to the argument's. A null argument
     * throws NullPointerException after the list has been emptied.
     */
    public void setAnswerList(ArrayList<AnswerModel> answerList) {
        this.answerList.clear();
        this.answerList.addAll(answerList);
    }

    public boolean ismIsHot() {
        return mIsHot;
    }

    public void setmIsHot(boolean mIsHot) {
        this.mIsHot = mIsHot;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * Returns "热门问题" (hot question) when mIsHot is true and "最新问题" (newest question) otherwise.
     * The flag defaults to false, so a new instance reports the newest label.
     */
    @Override
    public String toString() {
        return mIsHot ? "热门问题" : "最新问题";
    }

    public String getAdjtitle() {
        return adjtitle;
    }

    public void setAdjtitle(String adjtitle) {
        this.adjtitle = adjtitle;
    }

    public boolean getIsOther() {
        return isOther;
    }

    public void setIsOther(boolean isOther) {
        this.isOther = isOther;
    }

    public String getAuthorId() {
        return authorId;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }
}
