/*
 * Turns parcels back into Money through its parcel constructor, and makes typed arrays for
 * parcelled Money lists.
 */
package com.sina.sinaraider.usercredit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a Money from a parcel.
 */
class MoneyCreator implements Parcelable.Creator<Money> {

    @Override
    public Money createFromParcel(Parcel source) {
        return new Money(source);
    }

    @Override
    public Money[] newArray(int size) {
        return new Money[size];
    }
}
