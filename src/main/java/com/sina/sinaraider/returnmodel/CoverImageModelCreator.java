/*
 * Rebuilds CoverImageModel objects from an Android Parcel: createFromParcel hands off to
 * readCoverImage, and newArray hands off to newCoverImageArray, which returns a typed array of the
 * requested size.
 */
package com.sina.sinaraider.returnmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for CoverImageModel
 *
 */

final class CoverImageModelCreator implements Parcelable.Creator{

    @Override
    public Object createFromParcel(Parcel source) {
        
        return readCoverImage(source);
    }

    @Override
    public Object[] newArray(int size) {
        
        return newCoverImageArray(size);
    }

    public CoverImageModel readCoverImage(Parcel source){
        
        CoverImageModel model = new CoverImageModel();
        // The three reads assume the parcel holds id, title and image strings in exactly this
        // order; any other order puts each value in the wrong field.
        model.setAbsId(source.readString());
        model.setAbstitle(source.readString());
        model.setAbsImage(source.readString());
        return model;
    }
    public CoverImageModel[] newCoverImageArray(int size){
        return new CoverImageModel[size];
    }
}
