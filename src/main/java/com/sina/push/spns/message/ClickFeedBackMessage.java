/*
 * Builds the click-report message for one push message, taking the next serial for its header.
 */
package com.sina.push.spns.message;

import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.socket.SocketManager;

/**
 * Report of a tapped push notification (type 0x1B): msgID, aid (strings), time in seconds since
 * the epoch (4 bytes). The server acknowledges it with a click packet for the same msgID.
 */
public class ClickFeedBackMessage {

	private static final byte MSGTYPE = 0x1B;
	private static final int LENGTH_TIME = 4;

	private String msgid;
	private String aid;
	private int time;

	/**
	 * The time is an int of seconds, sent in 4 bytes.
	 */
	public ClickFeedBackMessage(String msgid, String aid, int time) {
		this.msgid = msgid;
		this.aid = aid;
		this.time = time;
	}

	public String getMsgid() {
		return msgid;
	}

	public BinMessage getBinMessage() {
		BinMessage.Builder builder = new BinMessage.Builder((byte) SocketManager.flag, MSGTYPE, (byte) SocketManager.serial++);
		// Wire order: msgid, aid, then the 4-byte time.
		builder.addData(this.msgid).addData(this.aid).addData(this.time, LENGTH_TIME);
		return builder.create();
	}

	@Override
	public String toString() {
		return "ClickFeedBackMessage [msgid=" + msgid + ", aid=" + aid + ", time=" + time + "]";
	}
}
