/*
 * Wraps a raw byte block as a type 0x04 socket frame, stamped with the shared connection flag and
 * the next serial number.
 */
package com.sina.push.spns.message;

import com.sina.push.spns.socket.BinMessage;
import com.sina.push.spns.socket.SocketManager;

import java.util.Arrays;

public class C2SRC4KeyMessage {

	private static final byte MSGTYPE = 0x04;//消息类型,1byte
	private byte[] block;
	public C2SRC4KeyMessage(byte[] block){
		this.block = block;
	}
	
	public BinMessage getBinMessage(){
		// Post-increments the shared SocketManager.serial, so each call uses up one serial; the
		// byte cast wraps it, e.g. 256 becomes 0.
		BinMessage.Builder builder = new BinMessage.Builder((byte)SocketManager.flag, MSGTYPE, (byte)SocketManager.serial++);
		builder.addData(this.block);
		return builder.create();
	}

	@Override
	public String toString() {
		return "C2SRC4KeyMessage [block=" + Arrays.toString(block) + "]";
	}
}
