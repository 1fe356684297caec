/*
 * Holds a size value that never goes below zero. It parcels as a single long and can be updated in
 * place from another Size through the db4o updater interface.
 */
package com.sina.sinaraider.usercredit;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.engine.base.db4o.ObjectUpdater;

public class Size implements Parcelable, ObjectUpdater<Size> {

    public static final Creator<Size> CREATOR = new SizeCreator();
    private long value = 0;

    public Size() {
        super();
    }

    public Size(Parcel in) {
        super();
        // Reads the one long that writeToParcel writes, so both sides must keep the same order.
        this.value = in.readLong();
    }

    @Override
    public void objectUpdate(Size updatedObject) {
        if (updatedObject == null) {
            return;
        }
        this.setValue(updatedObject.getValue());
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        if (value < 0) {
            value = 0;
        }
        this.value = value;
    }

    public String getStringSize() {
        return String.valueOf(this.value);
    }

    /**
     * 返回M单位大小
     */
    public double getMSize() {
        // Divides by 1024 twice in floating point, so 1572864 gives 1.5 and the fraction is kept.
        return this.value / 1024. / 1024.;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.value);
    }
}
