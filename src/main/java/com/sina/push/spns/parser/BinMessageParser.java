/*
 * Turns a received frame into the matching Packet subclass by its type byte, reading the body
 * fields in the fixed order that type defines. parse is the single entry point, and readLength and
 * readString decode the length-prefixed strings it meets along the way. A body too short for its
 * type becomes a PushParseException, and an unknown type yields null so the caller can pass over
 * it.
 */
package com.sina.push.spns.parser;

import com.sina.push.spns.exception.PushParseException;
import com.sina.push.spns.response.AuthPacket;
import com.sina.push.spns.response.ClickMsgPacket;
import com.sina.push.spns.response.ConnectPacket;
import com.sina.push.spns.response.DisconnectPacket;
import com.sina.push.spns.response.HeartBeatPacket;
import com.sina.push.spns.response.LoginPacket;
import com.sina.push.spns.response.Packet;
import com.sina.push.spns.response.PushMsgPacket;
import com.sina.push.spns.socket.BinMessage;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;

/**
 * Reads a server frame into its packet. Body fields are written as BinMessage.Builder writes them:
 * strings and byte blocks as a length (1-4 bytes, the top two bits of the first byte give the
 * count of further bytes) and the UTF-8 bytes, numbers as big-endian integers.
 */
public class BinMessageParser {

	/**
	 * Frame types the server sends; the types the client sends are set in the message classes,
	 * such as VersionMessage and PushFeedBackMessage.
	 */
	public static final int TYPE_AUTH = 0x12;
	public static final int TYPE_LOGIN = 0x14;
	public static final int TYPE_CONNECT = 0x16;
	public static final int TYPE_HEARTBEAT = 0x18;
	public static final int TYPE_PUSH_MSG = 0x19;
	public static final int TYPE_CLICK = 0x1C;
	public static final int TYPE_DISCONNECT = 0x1D;

	/**
	 * @return the packet, or null for a frame type the client does not read
	 * @throws PushParseException when the body ends before its fields do
	 */
	public static Packet parse(BinMessage msg) throws PushParseException, IOException {
		if (msg == null) {
			throw new PushParseException("no message");
		}
		byte[] body = msg.getBody();
		// A frame without a body is read as zero bytes; every type here reads at least one field,
		// so such a frame always ends in PushParseException rather than a null pointer error.
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(body == null ? new byte[0] : body));
		try {
			// Each case must read its fields in the exact order the server writes them: swapping
			// two reads shifts every later field and yields wrong values rather than an error.
			switch (msg.getMsgType()) {
			case TYPE_CONNECT: {
				ConnectPacket p = new ConnectPacket();
				p.setResult(in.readUnsignedByte());
				p.setNeedAuth(in.readUnsignedByte());
				p.setServerIp(readString(in));
				p.setServerPort(in.readUnsignedShort());
				return p;
			}
			case TYPE_AUTH: {
				AuthPacket p = new AuthPacket();
				p.setResult(in.readUnsignedByte());
				p.setAid(readString(in));
				p.setGatewayIp(readString(in));
				p.setGatewayPort(in.readUnsignedShort());
				return p;
			}
			case TYPE_LOGIN: {
				LoginPacket p = new LoginPacket();
				p.setResult(in.readUnsignedByte());
				return p;
			}
			case TYPE_HEARTBEAT: {
				HeartBeatPacket p = new HeartBeatPacket();
				p.setHeartBeatTime(in.readInt());
				return p;
			}
			case TYPE_PUSH_MSG: {
				PushMsgPacket p = new PushMsgPacket();
				p.setMsgID(readString(in));
				p.setFeedBack(in.readUnsignedByte());
				p.setMsgData(readString(in));
				return p;
			}
			case TYPE_CLICK: {
				ClickMsgPacket p = new ClickMsgPacket();
				p.setMsgID(readString(in));
				p.setResult(in.readUnsignedByte());
				return p;
			}
			case TYPE_DISCONNECT: {
				DisconnectPacket p = new DisconnectPacket();
				p.setReason(in.readUnsignedByte());
				p.setCloseWait(in.readInt());
				p.setReconnectWait(in.readInt());
				return p;
			}
			default:
				return null;
			}
		} catch (EOFException e) {
			// Only running out of bytes is mapped here; bytes left after the last field are never
			// checked and are ignored.
			throw new PushParseException("frame type " + msg.getMsgType() + " ends early", e);
		}
	}

	/**
	 * Reads a length as BinMessage.BinMessageUtil.getIntArray writes it.
	 */
	static int readLength(DataInputStream in) throws IOException {
		// Example: bytes 41 02 give first = 0x41, more = 1 and value = 1, then (1 << 8) | 2 = 258.
		// A first byte below 0x40 is the whole length, and at most three more bytes give 30 value
		// bits.
		int first = in.readUnsignedByte();
		int more = (first >> 6) & 0x03;
		int value = first & 0x3F;
		for (int i = 0; i < more; i++) {
			value = (value << 8) | in.readUnsignedByte();
		}
		return value;
	}

	static String readString(DataInputStream in) throws IOException {
		// A length larger than the bytes left makes readFully throw EOFException, which parse
		// turns into PushParseException.
		byte[] data = new byte[readLength(in)];
		in.readFully(data);
		return new String(data, "UTF-8");
	}
}
