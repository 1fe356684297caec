/*
 * Holds one ad entry's display settings, which a stored copy can refresh in place through the
 * ObjectUpdater hook. objectUpdate overwrites this entry's fields from another entry.
 * getCompareFlag joins the main fields into one string.
 */
package com.sina.sinaadsdk.returnmodel;

import android.text.TextUtils;

import com.sina.engine.base.db4o.ObjectUpdater;

public class AdModel extends BaseModel implements ObjectUpdater<AdModel> {
	
	private static final long serialVersionUID = 1L;
	
	private int type;
	private String imgUrl;
	private String adtitle;
	private String begintime;
	private String endtime;
	private String fullScreen;
	private String showtime;
	private boolean open;
	private String actionUrl;
	private String compareFlag;

	/**
	 * localUrl and param are copied by objectUpdate but are not part of the compare string.
	 */
	private String localUrl;
	private String param;
	public String getActionUrl() {
		return actionUrl;
	}
	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getParam() {
		return param;
	}
	public void setParam(String param) {
		this.param = param;
	}
	public String getLocalUrl() {
		return localUrl;
	}
	public void setLocalUrl(String localUrl) {
		this.localUrl = localUrl;
	}
	public String getAdtitle() {
		return adtitle;
	}
	public void setAdtitle(String adtitle) {
		this.adtitle = adtitle;
	}
	public boolean getOpen() {
		return open;
	}
	public void setOpen(boolean open) {
		this.open = open;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	
	public String getShowtime() {
		return showtime;
	}
	public void setShowtime(String showtime) {
		this.showtime = showtime;
	}
	public String getBegintime() {
		return begintime;
	}
	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}
	public String getEndtime() {
		return endtime;
	}
	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}
	public String getFullScreen() {
		return fullScreen;
	}
	public void setFullScreen(String fullScreen) {
		this.fullScreen = fullScreen;
	}
	public String getCompareFlag() {
		// The flag is rebuilt from scratch on every call, so the stored field only holds the last
		// result and is never set from outside. Null or empty strings are skipped, with no
		// separators between parts. For example, actionUrl "a", begintime "1", open false and
		// imgUrl "i", with the other fields empty, give "a1falsei".
		compareFlag = "";
		if(!TextUtils.isEmpty(getActionUrl())){
			compareFlag += getActionUrl();
		}
		if(!TextUtils.isEmpty(getBegintime())){
			compareFlag += getBegintime();
		}
		if(!TextUtils.isEmpty(getEndtime())){
			compareFlag += getEndtime();
		}
		if(!TextUtils.isEmpty(getShowtime())){
			compareFlag += getShowtime();
		}
		if(!TextUtils.isEmpty(getFullScreen())){
			compareFlag += getFullScreen();
		}
		// open is always appended, as "true" or "false", so the result is never empty.
		compareFlag += getOpen();
		if(!TextUtils.isEmpty(getImgUrl())){
			compareFlag += getImgUrl();
		}
		
		return compareFlag;
	}
	/**
	 * A null model leaves this entry unchanged. Otherwise every field except compareFlag is
	 * overwritten, including with nulls, and compareFlag is recomputed on the next read.
	 */
	@Override
	public void objectUpdate(AdModel model) {
		if(model != null){
			setAdtitle(model.getAdtitle());
			setOpen(model.getOpen());
			setImgUrl(model.getImgUrl());
			setShowtime(model.getShowtime());
			setBegintime(model.getBegintime());
			setEndtime(model.getEndtime());
			setFullScreen(model.getFullScreen());
			setLocalUrl(model.getLocalUrl());
			setParam(model.getParam());
			setType(model.getType());
			setActionUrl(model.getActionUrl());
		}
	}
}
