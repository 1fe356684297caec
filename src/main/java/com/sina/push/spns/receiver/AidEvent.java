/*
 * Wraps an aid string as an event whose payload is that string.
 */
package com.sina.push.spns.receiver;

public class AidEvent implements IEvent<String> {
	private String aid;

	@Override
	public String getPayload() {
		return aid;
	}
	
	public AidEvent(String aid) {
		this.aid = aid;
	}
}
