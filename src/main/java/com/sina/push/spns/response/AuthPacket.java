/*
 * Holds the auth answer. BinMessageParser fills its fields in frame order: result, aid, gateway
 * address, then port.
 */
package com.sina.push.spns.response;

/**
 * Answer of the auth server (type 0x12): result 0 = ok with the device's aid and the gateway
 * address, 17 = gdid no longer valid.
 */
public class AuthPacket extends Packet {
	private int result;
	private String aid;
	private String gatewayIp;
	/**
	 * Read as an unsigned 16-bit value, so it is always between 0 and 65535.
	 */
	private int gatewayPort;

	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public String getAid() {
		return aid;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public String getGatewayIp() {
		return gatewayIp;
	}
	public void setGatewayIp(String gatewayIp) {
		this.gatewayIp = gatewayIp;
	}
	public int getGatewayPort() {
		return gatewayPort;
	}
	public void setGatewayPort(int gatewayPort) {
		this.gatewayPort = gatewayPort;
	}

	@Override
	public String toString() {
		return "AuthPacket [result=" + result + ", aid=" + aid + ", gatewayIp=" + gatewayIp + ", gatewayPort="
				+ gatewayPort + "]";
	}
}
