/*
 * Builds the heartbeat message, taking a new serial number on each call.
 */
package com.sina.push.spns.message;

import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.socket.SocketManager;

/**
 * Heartbeat (type 0x17): aid (string), appid (2 bytes). The server answers with a heartbeat
 * packet.
 */
public class HeartBeatMessage {

	private static final byte MSGTYPE = 0x17;
	private static final int LENGTH_APPID = 2;

	private String aid;
	private int appid;

	public HeartBeatMessage(String aid, int appid) {
		this.aid = aid;
		this.appid = appid;
	}

	public BinMessage getBinMessage() {
		// Wire order: aid, then appid in 2 bytes.
		BinMessage.Builder builder = new BinMessage.Builder((byte) SocketManager.flag, MSGTYPE, (byte) SocketManager.serial++);
		builder.addData(this.aid).addData(this.appid, LENGTH_APPID);
		return builder.create();
	}

	@Override
	public String toString() {
		return "HeartBeatMessage [aid=" + aid + ", appid=" + appid + "]";
	}
}
