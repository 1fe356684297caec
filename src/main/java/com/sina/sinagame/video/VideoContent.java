/*
 * Data holder for one video entry: id, title, host, image and content URLs, uid and a live flag.
 * It can travel as a Parcelable or through Java serialization. writeToParcel and the Parcel
 * constructor share one field order: isLive as an int, then the strings tvid, title, host, imgUrl,
 * contentUrl and uid. CREATOR rebuilds instances from that stream.
 */
package com.sina.sinagame.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VideoContent implements Parcelable, Serializable {
	/**
	 * Fixed serial version, so streams stay readable as long as this value is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public static final Creator<VideoContent> CREATOR = new Creator<VideoContent>() {

		@Override
		public VideoContent[] newArray(int size) {
			return new VideoContent[size];
		}

		@Override
		public VideoContent createFromParcel(Parcel source) {
			return new VideoContent(source);
		}
	};

	/**
	 * Starts at -1 unless the five-argument constructor, the Parcel constructor or setIsLive
	 * assigns it.
	 */
	private int isLive = -1;
	// /视频ID
	private String tvid;
	// /标题
	private String title;
	private String host;
	// /图片
	private String imgUrl;
	// /连接
	private String contentUrl;
	private String uid;

	public VideoContent() {
	}

	/**
	 * Reads in exactly the order writeToParcel writes; adding a field means changing both
	 * together, or every later field is read from the wrong slot.
	 */
	public VideoContent(Parcel source) {
		isLive = source.readInt();
		tvid = source.readString();
		title = source.readString();
		host = source.readString();
		imgUrl = source.readString();
		contentUrl = source.readString();
		uid = source.readString();
	}

	/**
	 * host and uid stay null, and isLive keeps its default of -1.
	 */
	public VideoContent(String tvid, String title, String imgUrl, String conrrentUrl) {
		super();
		this.tvid = tvid;
		this.title = title;
		this.imgUrl = imgUrl;
		this.contentUrl = conrrentUrl;
	}

	public VideoContent(String tvid, String title, String imgUrl, String conrrentUrl, int isLive) {
		super();
		this.tvid = tvid;
		this.title = title;
		this.imgUrl = imgUrl;
		this.contentUrl = conrrentUrl;
		this.isLive = isLive;
	}

	public int getIsLive() {
		return isLive;
	}

	public void setIsLive(int isLive) {
		this.isLive = isLive;
	}

	public String getTvid() {
		return tvid;
	}

	public void setTvid(String tvid) {
		this.tvid = tvid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String conrrentUrl) {
		this.contentUrl = conrrentUrl;
	}

	/**
	 * Returns a new empty map on each call; subclasses may override it to supply their own
	 * entries.
	 */
	protected Map<String, String> getParams() {
		return new HashMap<String, String>();
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(isLive);
		dest.writeString(tvid);
		dest.writeString(title);
		dest.writeString(host);
		dest.writeString(imgUrl);
		dest.writeString(contentUrl);
		dest.writeString(uid);
	}

}
