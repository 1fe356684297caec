/*
 * Wraps app bytes in a binary message with the shared flag and the next serial.
 */
package com.sina.push.spns.message;

import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.socket.SocketManager;

/**
 * The app's own data sent up the push socket (type 0x1E): the bytes with their length before
 * them. The server sends no answer.
 */
public class BusinessData {

	private static final byte MSGTYPE = 0x1E;

	private byte[] data;

	public BusinessData(byte[] data) {
		this.data = data;
	}

	public BinMessage getBinMessage() {
		BinMessage.Builder builder = new BinMessage.Builder((byte) SocketManager.flag, MSGTYPE, (byte) SocketManager.serial++);
		builder.addData(this.data);
		return builder.create();
	}

	@Override
	public String toString() {
		// Only the length is printed; null data counts as 0.
		return "BusinessData [length=" + (data == null ? 0 : data.length) + "]";
	}
}
