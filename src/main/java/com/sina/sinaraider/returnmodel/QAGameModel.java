/*
 * Game entry used by questions: id, title, image string and a first-letter string. objectUpdate
 * copies all four fields from another instance and skips null, and toString returns the
 * first-letter string.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 问题 游戏
 */
public class QAGameModel extends BaseModel implements ObjectUpdater<QAGameModel> {
    private static final long serialVersionUID = 1L;
    private String absId;
    private String abstitle;
    private String absImage;
    /**
     * Free-form string; nothing here checks that it holds a single letter.
     */
    private String firstLetterStr;

    @Override
    public void objectUpdate(QAGameModel newModel) {
        if (null != newModel) {
            setAbsImage(newModel.getAbsImage());
            setAbstitle(newModel.getAbstitle());
            setAbsId(newModel.getAbsId());
            setFirstLetterStr(newModel.getFirstLetterStr());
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

    public String getAbsImage() {
        return absImage;
    }

    public void setAbsImage(String absImage) {
        this.absImage = absImage;
    }

    public String getFirstLetterStr() {
        return firstLetterStr;
    }

    public void setFirstLetterStr(String firstLetterStr) {
        this.firstLetterStr = firstLetterStr;
    }

    /**
     * Returns firstLetterStr as is, so code that prints or displays this object through toString
     * shows only that string. If the field is unset, toString returns null.
     */
    @Override
    public String toString() {
        return firstLetterStr;
    }
}
