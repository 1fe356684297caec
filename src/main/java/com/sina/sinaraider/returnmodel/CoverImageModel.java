/*
 * A profile cover image made of an id, a title and an image address. It can be refreshed from
 * another instance through objectUpdate and written to an Android Parcel as three strings, which
 * the creator held in CREATOR rebuilds.
 */
package com.sina.sinaraider.returnmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.engine.base.db4o.ObjectUpdater;

/**
 * 个人主页封面图片，可放在Intent中传给预览页
 */
public class CoverImageModel extends BaseModel implements ObjectUpdater<CoverImageModel>, Parcelable {

	private static final long serialVersionUID = 1L;

	/**
	 * The Parcelable contract requires a public static field named CREATOR to rebuild instances.
	 * Without it, reading a CoverImageModel from a Parcel fails at runtime.
	 */
	public static final Parcelable.Creator CREATOR = new CoverImageModelCreator();

	private String absId;// 封面id
	private String abstitle;// 标题
	private String absImage;// 图片地址

	public String getAbsId() {
		return absId;
	}

	public void setAbsId(String absId) {
		this.absId = absId;
	}

	public String getAbstitle() {
		return abstitle;
	}

	public void setAbstitle(String abstitle) {
		this.abstitle = abstitle;
	}

	public String getAbsImage() {
		return absImage;
	}

	public void setAbsImage(String absImage) {
		this.absImage = absImage;
	}

	@Override
	public void objectUpdate(CoverImageModel obj) {
		// A null obj leaves all three fields unchanged. A non-null one overwrites them even with
		// null.
		if (null != obj) {
			setAbsId(obj.getAbsId());
			setAbstitle(obj.getAbstitle());
			setAbsImage(obj.getAbsImage());
		}
	}

	@Override
	public int describeContents() {
		// Returning 0 declares that the parcel holds no special objects such as file descriptors.
		return 0;
	}

	/**
	 * 与 CoverImageModelCreator 读取的顺序相同
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(absId);
		dest.writeString(abstitle);
		dest.writeString(absImage);
	}
}
