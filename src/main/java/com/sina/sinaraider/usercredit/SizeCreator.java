/*
 * Turns parcels back into Size objects through Size's parcel constructor, and makes typed arrays
 * for parcelled Size lists.
 */
package com.sina.sinaraider.usercredit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Size from a parcel.
 */
class SizeCreator implements Parcelable.Creator<Size> {

    @Override
    public Size createFromParcel(Parcel source) {
        return new Size(source);
    }

    @Override
    public Size[] newArray(int size) {
        return new Size[size];
    }
}
