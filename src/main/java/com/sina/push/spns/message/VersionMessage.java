/*
 * Builds the version frame that opens each connection; it holds no state, so every instance writes
 * the same field and differs only in the serial it takes from SocketManager.
 */
package com.sina.push.spns.message;

import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.socket.SocketManager;

/**
 * First message of every connection (type 0x01): the protocol version the client speaks, 4
 * bytes. The server answers with its version and the encryption mode.
 */
public class VersionMessage {

	private static final byte MSGTYPE = 0x01;
	private static final int LENGTH_VERSION = 4;
	public static final int PROTOCOL_VERSION = 1;

	public BinMessage getBinMessage() {
		BinMessage.Builder builder = new BinMessage.Builder((byte) SocketManager.flag, MSGTYPE, (byte) SocketManager.serial++);
		// The version is written as a number LENGTH_VERSION bytes wide, the width the version
		// field has in the frame.
		builder.addData(PROTOCOL_VERSION, LENGTH_VERSION);
		return builder.create();
	}

	@Override
	public String toString() {
		return "VersionMessage [version=" + PROTOCOL_VERSION + "]";
	}
}
