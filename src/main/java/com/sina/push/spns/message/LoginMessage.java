/*
 * Builds the gateway login message with the shared flag and the next serial.
 */
package com.sina.push.spns.message;

import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.socket.SocketManager;

/**
 * Gateway login (type 0x13): gdid (string), appid (2 bytes), aid (string), master (1 byte). The
 * socket stays open after it for the pushed data.
 */
public class LoginMessage {

	private static final byte MSGTYPE = 0x13;
	private static final int LENGTH_APPID = 2;
	private static final int LENGTH_MASTER = 1;

	private String gdid;
	private int appid;
	private String aid;
	private int master;

	public LoginMessage(String gdid, int appid, String aid, int master) {
		this.gdid = gdid;
		this.appid = appid;
		this.aid = aid;
		this.master = master;
	}

	public BinMessage getBinMessage() {
		// Every call increments the shared serial, even if the message is never sent.
		BinMessage.Builder builder = new BinMessage.Builder((byte) SocketManager.flag, MSGTYPE, (byte) SocketManager.serial++);
		// The wire order is gdid, appid (2 bytes), aid, master (1 byte); it must stay in this
		// sequence.
		builder.addData(this.gdid)
		.addData(this.appid, LENGTH_APPID)
		.addData(this.aid)
		.addData(this.master, LENGTH_MASTER);
		return builder.create();
	}

	@Override
	public String toString() {
		return "LoginMessage [gdid=" + gdid + ", appid=" + appid + ", aid=" + aid + ", master=" + master + "]";
	}
}
