/*
 * A Parcelable record of a push service's state, app id, app package name, action and creation
 * time, so it can be passed between processes. writeToParcel and CREATOR.createFromParcel must
 * write and read the fields in the same order. Two records count as equal when their app package
 * names match.
 */
package com.sina.push.spns.service;

import android.os.Parcel;
import android.os.Parcelable;

public class PushServiceInfo implements Parcelable {

    private SinaPushService.ServiceState mState;
    private String mAppId;
    private String mAction;
    private String mAppPackageName;
    private long createTime;

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PushServiceInfo> CREATOR = new Creator<PushServiceInfo>() {
        public PushServiceInfo createFromParcel(Parcel parcel) {
            PushServiceInfo serviceInfo = new PushServiceInfo();
            // The state travels as its enum ordinal, so both sides must share the same
            // ServiceState constant order. After it come app id, package name, action and create
            // time, matching writeToParcel.
            serviceInfo.setState(SinaPushService.ServiceState.values()[parcel.readInt()]);
            serviceInfo.setAppId(parcel.readString());
            serviceInfo.setAppPackageName(parcel.readString());
            serviceInfo.setAction(parcel.readString());
            serviceInfo.setCreateTime(parcel.readLong());
            return serviceInfo;
        }

        public PushServiceInfo[] newArray(int size) {
            return new PushServiceInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mState.ordinal());
        parcel.writeString(mAppId);
        parcel.writeString(mAppPackageName);
        parcel.writeString(mAction);
        parcel.writeLong(createTime);
    }

    public SinaPushService.ServiceState getState() {
        return mState;
    }

    public void setState(SinaPushService.ServiceState state) {
        this.mState = state;
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public String getAction() {
        return mAction;
    }

    public void setAction(String action) {
        this.mAction = action;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getAppPackageName() {
        return mAppPackageName;
    }

    public void setAppPackageName(String mAppPackageName) {
        this.mAppPackageName = mAppPackageName;
    }

    @Override
    public boolean equals(Object o) {
        // Equality ignores state, app id, action and time, so records for the same package count
        // as duplicates in collections. hashCode uses the same field to stay consistent with this.
        return o != null && o instanceof PushServiceInfo && mAppPackageName.equals(((PushServiceInfo) o).getAppPackageName());
    }

    @Override
    public int hashCode() {
        return mAppPackageName != null ? mAppPackageName.hashCode() : 0;
    }
}
