/*
 * Parcelable action made of a function name and an ordered list of string arguments; the constant
 * string codes name the kinds of action.
 */
package com.sina.push.spns.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ACTS implements Parcelable {
	private String funName;
	private List<String> args;
	/**
	 * 指定定义的app行为
	 */
	public static final String ACT_TYPE_SPEC = "2";
	/**
	 * 从应用市场打开应用下载地址
	 */
	public static final String ACT_TYPE_MARKET = "3";
	/**
	 * 打开页面
	 */
	public static final String ACT_TYPE_HTML = "4";
	/**
	 * 打开scheme地址
	 */
	public static final String ACT_TYPE_SCHEME = "5";
	/**
	 * 打开应用下载地址
	 */
	public static final String ACT_TYPE_DOWLOAD = "6";
	
	
	public ACTS(){
		args = new ArrayList<String>();
	}
	
	public void addArg(String arg){
		args.add(arg);
	}
	public void addAllArgs(List<String> listArgs){
		args.addAll(listArgs);
	}
	public List<String> getArgs(){
		return args;
	}

	public String getFunName() {
		return funName;
	}
	
	public void setFunName(String funName) {
		this.funName = funName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here must match createFromParcel: name first, then the argument list.
		dest.writeString(funName);
		dest.writeList(args);
	}
	
	public static final Parcelable.Creator<ACTS> CREATOR = new Parcelable.Creator<ACTS>(){
		@Override
		public ACTS createFromParcel(Parcel source) {
			ACTS acts = new ACTS();
			acts.setFunName(source.readString());
			// The list holds only strings, which the platform class loader of ArrayList can read;
			// the items read are appended to the empty list made by the constructor.
			acts.addAllArgs(source.readArrayList(ArrayList.class.getClassLoader()));
			return acts;
		}

		@Override
		public ACTS[] newArray(int size) {
			return new ACTS[size];
		}};
		
}
