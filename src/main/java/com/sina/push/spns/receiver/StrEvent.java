/*
 * Wraps a status text so it travels as an IEvent; DefaultPushClient compares it by exact text.
 */
package com.sina.push.spns.receiver;

/**
 * Event whose payload is a status text of the receiver, e.g. "service connected".
 */
public class StrEvent implements IEvent<String> {
	private String text;

	public StrEvent(String text) {
		this.text = text;
	}

	@Override
	public String getPayload() {
		return text;
	}
}
