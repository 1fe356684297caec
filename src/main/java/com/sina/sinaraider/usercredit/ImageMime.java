/*
 * A Mime built from an image file's path that can travel in a Parcel as that path alone.
 */
package com.sina.sinaraider.usercredit;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.sinagame.video.mime.Mime;

/**
 * An image file as a {@link Mime} (its name, extension and mime type come from its path) that can be
 * parcelled: the parcel holds the path.
 */
public class ImageMime extends Mime implements Parcelable {

	public static final Creator CREATOR = new ImageMimeCreator();

	public ImageMime(String filePath) {
		super(filePath);
	}

	/**
	 * Reads the single string that writeToParcel wrote, so the two methods must stay in step.
	 */
	public ImageMime(Parcel in) {
		this(in.readString());
	}

	@Override
	public int describeContents() {
		// 0 because the parcel carries only a string and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(filePath);
	}
}
