/*
 * Parcelable push message delivered to receivers. It holds a message id, an app id, a list of
 * actions, one MPS presentation, the source JSON and a Bundle of string extras, and both parcel
 * methods share one field order.
 */
package com.sina.push.spns.response;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PushDataPacket implements Parcelable {
	private String msgID;
	private int mAppID;
	private ArrayList<ACTS> mACTS;
	private MPS mMPS;
	private String srcJson;
	public static final String KEY_HANDLE_BY_APP = "handle_by_app";
	public boolean isHandleByApp(){
		// True only when the extra "handle_by_app" is exactly "1"; a missing key or any other
		// value gives false.
		String s = mExtra.getString(KEY_HANDLE_BY_APP);
		if(s!=null && s.equals("1"))
			return true;
		return false;
	}
	
	private Bundle mExtra;
	
	public PushDataPacket(){
		mACTS = new ArrayList<ACTS>();
		mExtra = new Bundle();
	}
	
	public String getMsgID() {
		return msgID;
	}	

	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}

	public int getAppID() {
		return mAppID;
	}

	public void setAppID(int appID) {
		this.mAppID = appID;
	}
	
	public MPS getMPS() {
		return mMPS;
	}

	public void setMPS(Parcelable mps) {
		// The argument must be an MPS or null; anything else makes the cast throw
		// ClassCastException.
		this.mMPS = (MPS) mps;
	}
	
	public ArrayList<ACTS> getACTS() {
		return mACTS;
	}
	
	public void addActs(ACTS acts){
		mACTS.add(acts);
	}
	
	public void setACTS(ArrayList<ACTS> actsList){
		this.mACTS = actsList;
	}
	
	public Bundle getExtra() {
		return mExtra;
	}

	public void putExtra(String key,String value){
		mExtra.putString(key, value);
	}
	
	public void setExtra(Bundle  bun){
		// Merges keys into the existing bundle rather than replacing it, so extras under other
		// keys remain and equal keys are overwritten.
		mExtra.putAll(bun);
	}

	public String getSrcJson() {
		return srcJson;
	}

	public void setSrcJson(String srcJson) {
		this.srcJson = srcJson;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(srcJson);
		dest.writeString(msgID);
		dest.writeInt(mAppID);
		dest.writeTypedList(mACTS);
		// writeParcelable also stores the class name, so readParcelable can rebuild the MPS with
		// MPS's class loader; a null MPS is written and read back as null.
		dest.writeParcelable(mMPS, 0);
		dest.writeBundle(mExtra);
	}
	
	public static final Parcelable.Creator<PushDataPacket> CREATOR = new Parcelable.Creator<PushDataPacket>(){

		@Override
		public PushDataPacket createFromParcel(Parcel source) {
			PushDataPacket pdp = new PushDataPacket();
			pdp.setSrcJson(source.readString());
			pdp.setMsgID(source.readString());
			pdp.setAppID(source.readInt());
			// Appends the actions to the empty list made by the constructor.
			source.readTypedList(pdp.getACTS(), ACTS.CREATOR);
			pdp.setMPS(source.readParcelable(MPS.class.getClassLoader()));
			pdp.setExtra(source.readBundle());
			return pdp;
		}

		@Override
		public PushDataPacket[] newArray(int size) {
			return new PushDataPacket[size];
		}};
}
