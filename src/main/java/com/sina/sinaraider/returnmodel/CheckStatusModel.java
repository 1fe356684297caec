/*
 * Carries four on/off flags, all false until set, and refreshes them together from another
 * instance through objectUpdate.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

public class CheckStatusModel extends BaseModel implements
        ObjectUpdater<CheckStatusModel> {
    private static final long serialVersionUID = 1L;
    private boolean recommend;
    private boolean download;
    private boolean review;
    private boolean rateMe;

    public boolean isRecommend() {
        return recommend;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean isReview() {
        return review;
    }

    public void setReview(boolean review) {
        this.review = review;
    }

    public boolean isRateMe() {
        return rateMe;
    }

    public void setRateMe(boolean rateMe) {
        this.rateMe = rateMe;
    }

    @Override
    public void objectUpdate(CheckStatusModel obj) {
        if (obj != null) {
            this.setDownload(obj.isDownload());
            this.setReview(obj.isReview());
            this.setRateMe(obj.isRateMe());
            this.setRecommend(obj.isRecommend());
        }
    }
}
