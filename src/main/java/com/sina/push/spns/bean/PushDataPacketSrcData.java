/*
 * Holds the PushData business payload of a push packet behind a plain setter and getter.
 */
package com.sina.push.spns.bean;

public class PushDataPacketSrcData {

	/**
	 * 业务数据
	 */
	private PushData extra;
	
	public void setExtra(PushData value) {
		this.extra = value;
		return;
	}
	
	public PushData getExtra() {
		return this.extra;
	}
}
