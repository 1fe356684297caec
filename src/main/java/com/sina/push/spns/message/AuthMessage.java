/*
 * Builds the binary device-authentication message. The header takes the shared socket flag and the
 * next serial number, and the fields are appended in the wire order given in the class comment.
 */
package com.sina.push.spns.message;

import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.socket.SocketManager;

/**
 * Device authentication (type 0x11), sent to the auth server named by the connect server; the
 * answer carries the aid and the gateway address. Fields in this order: aid, gdid, client_ua,
 * gsid (strings), appid (2 bytes), tokenid (string), flag and master (1 byte each).
 */
public class AuthMessage {

	private static final byte MSGTYPE = 0x11;
	private static final int LENGTH_APPID = 2;
	private static final int LENGTH_FLAG = 1;
	private static final int LENGTH_MASTER = 1;

	private String aid;
	private String gdid;
	private String client_ua;
	private String gsid;
	private int appid;
	private String tokenid;
	private int flag;
	private int master;

	public AuthMessage(String aid, String gdid, String client_ua, String gsid, int appid, String tokenid, int flag,
			int master) {
		this.aid = aid;
		this.gdid = gdid;
		this.client_ua = client_ua;
		this.gsid = gsid;
		this.appid = appid;
		this.tokenid = tokenid;
		this.flag = flag;
		this.master = master;
	}

	public BinMessage getBinMessage() {
		// Each call uses up one serial number. The byte cast keeps only the low 8 bits, so a
		// serial of 300 is sent as 44.
		BinMessage.Builder builder = new BinMessage.Builder((byte) SocketManager.flag, MSGTYPE, (byte) SocketManager.serial++);
		// The append order is the wire layout; reordering these calls changes what the server
		// reads. The two numeric widths come from the constants above.
		builder.addData(this.aid)
		.addData(this.gdid)
		.addData(this.client_ua)
		.addData(this.gsid)
		.addData(this.appid, LENGTH_APPID)
		.addData(this.tokenid)
		.addData(this.flag, LENGTH_FLAG)
		.addData(this.master, LENGTH_MASTER);
		return builder.create();
	}

	@Override
	public String toString() {
		return "AuthMessage [aid=" + aid + ", gdid=" + gdid + ", client_ua=" + client_ua + ", gsid=" + gsid
				+ ", appid=" + appid + ", tokenid=" + tokenid + ", flag=" + flag + ", master=" + master + "]";
	}
}
