/*
 * Short summary of a question: id, title, answer count and status code. objectUpdate copies all
 * four fields from another instance and does nothing when given null, so the counts and status
 * follow the newest data.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 问题详情简介
 */
public class QuestionInfo extends BaseModel implements ObjectUpdater<QuestionInfo> {
    private String absId;
    private String abstitle;
    private int answerCount;
    /**
     * Integer status code stored as given and 0 until set; nothing here checks its range.
     */
    private int status;

    @Override
    public void objectUpdate(QuestionInfo newModel) {
        if (null != newModel) {
            setAbsId(newModel.getAbsId());
            setAbstitle(newModel.getAbstitle());
            setAnswerCount(newModel.getAnswerCount());
            setStatus(newModel.getStatus());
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
}
