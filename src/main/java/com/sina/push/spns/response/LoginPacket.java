/*
 * Holds the login result, read from the frame's single unsigned byte, so it ranges from 0 to 255.
 */
package com.sina.push.spns.response;

/**
 * Answer of the gateway to a login (type 0x14): result 0 = logged in.
 */
public class LoginPacket extends Packet {
	private int result;

	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}

	@Override
	public String toString() {
		return "LoginPacket [result=" + result + "]";
	}
}
