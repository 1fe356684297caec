/*
 * Builds the type 0x15 connect frame from the client's identity fields; the order of the addData
 * calls fixes the field layout the receiver must parse.
 */
package com.sina.push.spns.message;

import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.socket.SocketManager;

public class ConnectMessage {

	private static final byte MSGTYPE = 0x15;
	private static final int LENGTH_UID= 8;
	private static final int LENGTH_APPID = 2;
	private static final int LENGTH_MASTER = 1;
	
	private String aid;
	private String gdid;
	private String client_ua;
	private int appid;
	private String gsid;
	private long uid;
	private String tokenid;
	private int master;
	public ConnectMessage(String aid, String gdid, String client_ua, int appid,String gsid, 
			long uid, String tokenid, int master)
	{
		this.aid = aid;
		this.gdid = gdid;
		this.client_ua = client_ua;
		this.appid = appid;
		this.gsid = gsid;
		this.uid = uid;
		this.tokenid = tokenid;
		this.master = master;
	}
	/**
	 * Each call takes the next shared serial from SocketManager, so building the same message
	 * twice gives two frames with different serials.
	 */
	public BinMessage getBinMessage(){
		BinMessage.Builder builder = new BinMessage.Builder((byte)SocketManager.flag, MSGTYPE, (byte)SocketManager.serial++);
		// appid is written in 2 bytes and master in 1, while the strings and the long uid use the
		// builder's own encodings.
		builder.addData(this.aid)
		.addData(this.gdid)
		.addData(this.client_ua)
		.addData(this.appid,LENGTH_APPID)
		.addData(this.gsid)
		.addLongData(this.uid)
		.addData(this.tokenid)
		.addData(this.master, LENGTH_MASTER);
		
		return builder.create();
	}
	@Override
	public String toString() {
		return "ConnectMessage [aid=" + aid + ", gdid=" + gdid
				+ ", client_ua=" + client_ua + ", appid=" + appid + ", gsid="
				+ gsid + ", uid=" + uid + ", tokenid=" + tokenid + ", master="
				+ master + "]";
	}	
	
}
