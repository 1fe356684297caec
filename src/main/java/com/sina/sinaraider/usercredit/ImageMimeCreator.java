/*
 * Parcelable creator for ImageMime whose untyped interface methods delegate to typed helpers,
 * which rebuild an ImageMime from a parcel or allocate an array of null slots.
 */
package com.sina.sinaraider.usercredit;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageMimeCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createImageMime(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newImageMimeArray(size);
    }

    public ImageMime createImageMime(Parcel source) {
        ImageMime result = new ImageMime(source);
        return result;
    }

    public ImageMime[] newImageMimeArray(int size) {
        ImageMime[] result = new ImageMime[size];
        return result;
    }
}
