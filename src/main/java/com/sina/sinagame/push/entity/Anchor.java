/*
 * Holds a single uid, readable through its getter; the class itself never assigns it.
 */
package com.sina.sinagame.push.entity;

import java.io.Serializable;

/**
 * The anchor (host) a live push is about.
 */
public class Anchor implements Serializable {
	private static final long serialVersionUID = 1L;

	private String uid;

	public String getUid() {
		return uid;
	}
}
