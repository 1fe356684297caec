/*
 * Holds one pushed message on its way from either parser to processing; the message JSON stays
 * unparsed text here.
 */
package com.sina.push.spns.response;

/**
 * A pushed message (type 0x19 on the socket, or one entry of an HTTP pull): its id, whether the
 * server wants a receipt (feedBack 1) and the message JSON.
 */
public class PushMsgPacket extends Packet {
	private String msgID;
	/**
	 * Only the socket parser sets this; messages from an HTTP pull keep 0.
	 */
	private int feedBack;
	private String msgData;

	public PushMsgPacket() {
	}

	public String getMsgID() {
		return msgID;
	}
	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}
	public int getFeedBack() {
		return feedBack;
	}
	public void setFeedBack(int feedBack) {
		this.feedBack = feedBack;
	}
	public String getMsgData() {
		return msgData;
	}
	public void setMsgData(String msgData) {
		this.msgData = msgData;
	}

	@Override
	public String toString() {
		return "PushMsgPacket [msgID=" + msgID + ", feedBack=" + feedBack + ", msgData=" + msgData + "]";
	}
}
