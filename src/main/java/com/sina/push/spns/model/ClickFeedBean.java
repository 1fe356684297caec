/*
 * Carries a tapped message's id between processes as a Parcelable: writeToParcel flattens the one
 * field and CREATOR rebuilds a bean from the parcel in the same order. The empty constructor
 * followed by the setter is the only way a bean gets its id.
 */
package com.sina.push.spns.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The id of a push message whose notification was tapped, handed to the push service in a
 * broadcast.
 */
public class ClickFeedBean implements Parcelable {

    private String msgId;

    public ClickFeedBean() {
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only msgId is written, and createFromParcel reads exactly one string back; a new field
        // must be written and read at the same position on both sides, or later fields shift.
        dest.writeString(msgId);
    }

    public static final Parcelable.Creator<ClickFeedBean> CREATOR = new Parcelable.Creator<ClickFeedBean>() {
        @Override
        public ClickFeedBean createFromParcel(Parcel source) {
            ClickFeedBean bean = new ClickFeedBean();
            bean.setMsgId(source.readString());
            return bean;
        }

        @Override
        public ClickFeedBean[] newArray(int size) {
            return new ClickFeedBean[size];
        }
    };
}
