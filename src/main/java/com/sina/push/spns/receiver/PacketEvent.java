/*
 * Wraps one pushed message so it travels as an IEvent; the packet is returned as given, including
 * null.
 */
package com.sina.push.spns.receiver;

import com.sina.push.spns.response.PushDataPacket;

/**
 * Event whose payload is a pushed message for the app.
 */
public class PacketEvent implements IEvent<PushDataPacket> {
	private PushDataPacket packet;

	public PacketEvent(PushDataPacket packet) {
		this.packet = packet;
	}

	@Override
	public PushDataPacket getPayload() {
		return packet;
	}
}
