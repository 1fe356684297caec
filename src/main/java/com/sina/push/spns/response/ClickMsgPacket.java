/*
 * Holds the click answer; msgID ties the result to the click report it answers.
 */
package com.sina.push.spns.response;

/**
 * Answer to a click report (type 0x1C): the msgID and result 0 = taken, 1 = send it again.
 */
public class ClickMsgPacket extends Packet {
	private String msgID;
	private int result;

	public String getMsgID() {
		return msgID;
	}
	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "ClickMsgPacket [msgID=" + msgID + ", result=" + result + "]";
	}
}
