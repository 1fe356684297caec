/*
 * Short question summary with id, title, answer count and status. objectUpdate copies only the id
 * and title, so answerCount and status change only through their own setters.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 名称：QuestionInfoModel
 * 类描述：问题简介，更新时只复制id和标题
 */
public class QuestionInfoModel extends BaseModel implements ObjectUpdater<QuestionInfoModel> {

    private static final long serialVersionUID = 1L;

    private String absId;
    private String abstitle;
    private int answerCount;
    private int status;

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

    public int getAnswerCount() {
        return answerCount;
    }

    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public void objectUpdate(QuestionInfoModel newModel) {
        // For example, with answerCount 5 here and 8 in newModel, this model still reports 5
        // answers and keeps its old status after the update. A null newModel leaves everything
        // unchanged.
        if (null != newModel) {
            setAbsId(newModel.getAbsId());
            setAbstitle(newModel.getAbstitle());
        }
    }
}
