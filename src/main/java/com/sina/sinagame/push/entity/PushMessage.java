/*
 * Serializable top-level push envelope holding a Message and an expire value kept as a string;
 * neither is parsed or checked here.
 */
package com.sina.sinagame.push.entity;

import java.io.Serializable;

public class PushMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 消息存活时间
	 */
	private String expire;
	public String getExpire() {
		return expire;
	}
	public void setExpire(String expire) {
		this.expire = expire;
	}
	public Message getMessage() {
		return message;
	}
	public void setMessage(Message message) {
		this.message = message;
	}
	private Message message;
}
