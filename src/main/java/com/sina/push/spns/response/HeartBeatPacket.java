/*
 * Holds the single field of the heartbeat frame, which BinMessageParser reads as a 4-byte signed
 * int.
 */
package com.sina.push.spns.response;

/**
 * Heartbeat answer or order of the gateway (type 0x18): the heartbeat interval in seconds.
 */
public class HeartBeatPacket extends Packet {
	private int heartBeatTime;

	public int getHeartBeatTime() {
		return heartBeatTime;
	}
	public void setHeartBeatTime(int heartBeatTime) {
		this.heartBeatTime = heartBeatTime;
	}

	@Override
	public String toString() {
		return "HeartBeatPacket [heartBeatTime=" + heartBeatTime + "]";
	}
}
