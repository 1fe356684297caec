/*
 * Stores one feedback exchange: the submitted text, the reply text and a long time value,
 * refreshable from another instance via objectUpdate.
 */
package com.sina.sinaraider.returnmodel;

import com.sina.engine.base.db4o.ObjectUpdater;

public class FeedBackModel extends BaseModel implements
        ObjectUpdater<FeedBackModel> {
    private static final long serialVersionUID = 1L;
    private String contentStr;
    private String replyStr;
    private long time;

    public String getContentStr() {
        return contentStr;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public String getReplyStr() {
        return replyStr;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setReplyStr(String replyStr) {
        this.replyStr = replyStr;
    }

    @Override
    public void objectUpdate(FeedBackModel obj) {
        setReplyStr(obj.getReplyStr());
        setTime(obj.getTime());
        setContentStr(obj.getContentStr());
    }

}
