/*
 * Builds the receipt frame sent for a pushed message that asked for one. The constructor keeps
 * both ids, and getBinMessage writes them as two strings, msgId first, after a header holding the
 * shared flag and the next serial.
 */
package com.sina.push.spns.message;

import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.socket.SocketManager;

/**
 * Receipt of a pushed message that asked for one (type 0x1A): msgID, aid (strings).
 */
public class PushFeedBackMessage {

	private static final byte MSGTYPE = 0x1A;

	private String msgId;
	private String aid;

	public PushFeedBackMessage(String msgId, String aid) {
		this.msgId = msgId;
		this.aid = aid;
	}

	public BinMessage getBinMessage() {
		// Every call advances the shared serial, so each frame built gets its own number.
		BinMessage.Builder builder = new BinMessage.Builder((byte) SocketManager.flag, MSGTYPE, (byte) SocketManager.serial++);
		builder.addData(this.msgId).addData(this.aid);
		return builder.create();
	}

	@Override
	public String toString() {
		return "PushFeedBackMessage [msgId=" + msgId + ", aid=" + aid + "]";
	}
}
