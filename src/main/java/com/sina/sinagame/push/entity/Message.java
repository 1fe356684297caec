/*
 * Serializable container pairing an Mps part with an Extra part; either stays null until its
 * setter is called.
 */
package com.sina.sinagame.push.entity;

import java.io.Serializable;

public class Message implements Serializable {
	private static final long serialVersionUID = 1L;
	private Mps mps;
	public Mps getMps() {
		return mps;
	}
	public void setMps(Mps mps) {
		this.mps = mps;
	}
	private Extra extra;

	public Extra getExtra() {
		return extra;
	}

	public void setExtra(Extra extra) {
		this.extra = extra;
	}
}
