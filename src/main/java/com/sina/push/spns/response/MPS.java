/*
 * Parcelable message presentation. It holds a numeric type, title and content format strings with
 * their argument lists, and display fields such as description, data, tts, badge, sound, icon,
 * vibrate, launch image, display and action button. writeToParcel and createFromParcel use one
 * fixed field order, so a new field must be added at the same place in both.
 */
package com.sina.push.spns.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MPS implements Parcelable {
	/**
	 * Codes for the type field. In the media codes the tens digit picks image, audio, video or
	 * file, and the units digit picks url (1) or bin (2), with 33 for tts, as listed beside the
	 * type field.
	 */
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_HTML = 1;
	public static final int TYPE_IMAGE_URL = 21;
	public static final int TYPE_IMAGE_BIN = 22;
	public static final int TYPE_AUDIO_URL = 31;
	public static final int TYPE_AUDIO_BIN = 32;
	public static final int TYPE_AUDIO_TTS = 33;
	public static final int TYPE_VIDEO_URL = 41;
	public static final int TYPE_VIDEO_BIN = 42;
	public static final int TYPE_FILE_URL = 51;
	public static final int TYPE_FILE_BIN = 52;
	public static final int TYPE_TEXT_FORMAT = 10;
	
	public static final String TITLEFORMAT_TYPE_NORMAL = "normal";
	
	private int type;// 消息类型：0 ‐ 普通/默认消息 * 1 ‐ html * 21 ‐ 图片（url）* 22 ‐ 图片（bin）* 31 ‐ 音频（url）* 32 ‐语音文件（bin）* 33 ‐ 语音tts* 41 ‐ 视频（url）* 42 ‐ 视频（bin）* 51 ‐ 文件（url）* 52 ‐ 文件（bin）* 10 ‐ title/content 格式化
	private List<String> titleArgs;
	private List<String> contentArgs;
	private String titleFormat;
	private String contentFormat;
	private String desc;
	private String data;
	private String tts;
	private String badge;
	private String sound;
	private String icon;
	/**
	 * The only int among the display fields, so it defaults to 0 rather than null.
	 */
	private int vibrate;
	private String launchImage;
	private String display;
	private String actButton;
	
	/**
	 * Both argument lists start empty and are never reassigned, so createFromParcel can read
	 * straight into them.
	 */
	public MPS(){
		titleArgs = new ArrayList<String>();
		contentArgs = new ArrayList<String>();
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public void addTitleArg(String arg){
		titleArgs.add(arg);
	}
	public void addAllTitleArgs(List<String> listArgs){
		titleArgs.addAll(listArgs);
	}
	/**
	 * This and getContentArgs return the live lists, so a caller's changes show up in the next
	 * parcel write.
	 */
	public List<String> getTitleArgs(){
		return titleArgs;
	}

	public void addContentArg(String arg){
		contentArgs.add(arg);
	}
	public void addAllContentArgs(List<String> listArgs){
		contentArgs.addAll(listArgs);
	}
	public List<String> getContentArgs(){
		return contentArgs;
	}
	
	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getTts() {
		return tts;
	}

	public void setTts(String tts) {
		this.tts = tts;
	}

	public String getBadge() {
		return badge;
	}

	public void setBadge(String badge) {
		this.badge = badge;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getVibrate() {
		return vibrate;
	}

	public void setVibrate(int vibrate) {
		this.vibrate = vibrate;
	}

	public String getLaunchImage() {
		return launchImage;
	}

	public void setLaunchImage(String launchImage) {
		this.launchImage = launchImage;
	}
	
	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getTitleFormat() {
		return titleFormat;
	}

	public void setTitleFormat(String titleFormat) {
		this.titleFormat = titleFormat;
	}

	public String getContentFormat() {
		return contentFormat;
	}

	public void setContentFormat(String contentFormat) {
		this.contentFormat = contentFormat;
	}

	public String getActButton() {
		return actButton;
	}

	public void setActButton(String actButton) {
		this.actButton = actButton;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// type and vibrate are written as ints and every other scalar as a string, which may be
		// null; contentFormat comes before titleFormat both here and in createFromParcel.
		dest.writeInt(type);
		dest.writeString(contentFormat);
		dest.writeString(titleFormat);
		dest.writeString(desc);
		dest.writeString(data);
		dest.writeString(tts);
		dest.writeString(badge);
		dest.writeString(sound);
		dest.writeString(icon);
		dest.writeInt(vibrate);
		dest.writeString(launchImage);
		dest.writeString(display);
		dest.writeString(actButton);
		// The two lists go last, content args before title args.
		dest.writeStringList(contentArgs);
		dest.writeStringList(titleArgs);
	}
	
	public static final Parcelable.Creator<MPS> CREATOR = new Parcelable.Creator<MPS>(){

		@Override
		public MPS createFromParcel(Parcel source) {
			MPS mps = new MPS();
			// Reads must mirror writeToParcel exactly; swapping two string reads would silently
			// swap those fields, because both are strings.
			mps.setType(source.readInt());
			mps.setContentFormat(source.readString());
			mps.setTitleFormat(source.readString());
			mps.setDesc(source.readString());
			mps.setData(source.readString());
			mps.setTts(source.readString());
			mps.setBadge(source.readString());
			mps.setSound(source.readString());
			mps.setIcon(source.readString());
			mps.setVibrate(source.readInt());
			mps.setLaunchImage(source.readString());
			mps.setDisplay(source.readString());
			mps.setActButton(source.readString());
			// readStringList fills the lists made by the constructor instead of creating new ones.
			source.readStringList(mps.getContentArgs());
			source.readStringList(mps.getTitleArgs());
			return mps;
		}

		@Override
		public MPS[] newArray(int size) {
			return new MPS[size];
		}};
}
