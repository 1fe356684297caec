/*
 * Parcelable creator for PayExtra. It rebuilds an instance through PayExtra's Parcel constructor
 * and returns PayExtra arrays of the requested size, filled with nulls.
 */
package com.sina.sinaraider.usercredit;

import android.os.Parcel;
import android.os.Parcelable;

final class PayExtraCreator implements Parcelable.Creator 
{
	@Override
	public Object createFromParcel(Parcel in)
	{
		return readPayExtra(in);
	}

	@Override
	public Object[] newArray(int size)
	{
		return newPayExtraArray(size);
	}
	
	
	public PayExtra readPayExtra(Parcel in) {
		return new PayExtra(in);
	}

	public PayExtra[] newPayExtraArray(int size) {
		return new PayExtra[size];
	}
}
