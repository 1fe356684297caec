/*
 * Serializable push payload holding ids, a live flag, an Anchor and a target url; callers fill it
 * field by field through setters or all at once through flush, and read it back through getters.
 */
package com.sina.sinagame.push.entity;

import java.io.Serializable;

public class Data implements Serializable {
	private static final long serialVersionUID = 1L;
	//礼包ID
	private String giftId;
	private int islive;
	//主播信息
	private Anchor anchor;
	private String absId;
	private String originType;
	// 生效地址
	private String url;
	//房间id
	private String tvid;
	
	/**
	 * Overwrites every field in one call, nulls included; being protected, only this package and
	 * subclasses can call it.
	 */
	protected void flush(String tvid, String giftId, int islive, Anchor anchor, String absId,
			String originType,String url){
		this.tvid = tvid;
		this.giftId = giftId;
		this.islive = islive;
		this.anchor = anchor;
		this.absId = absId;
		this.originType = originType;
		this.url = url;
	}

	public String getTvid() {
		return tvid;
	}

	public void setTvid(String tvid) {
		this.tvid = tvid;
	}

	public String getGiftId() {
		return giftId;
	}

	public void setGiftId(String giftId) {
		this.giftId = giftId;
	}

	public int getIslive() {
		return islive;
	}

	public void setIslive(int islive) {
		this.islive = islive;
	}

	public Anchor getAnchor() {
		return anchor;
	}

	public void setAnchor(Anchor anchor) {
		this.anchor = anchor;
	}
	
	/**
	 * Returns null instead of throwing when no anchor is set, so callers need not check the anchor
	 * first.
	 */
	public String getUid(){
		return anchor == null ? null : anchor.getUid();
	}

	public String getAbsId() {
		return absId;
	}

	public void setAbsId(String absId) {
		this.absId = absId;
	}

	public String getOriginType() {
		return originType;
	}

	public void setOriginType(String originType) {
		this.originType = originType;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
