/*
 * Holds the connect server's answer as BinMessageParser reads it: result and needAuth as single
 * unsigned bytes, then the address string and port.
 */
package com.sina.push.spns.response;

/**
 * Answer of the connect server (type 0x16): result 0 = ok; needAuth 1 sends the client to the
 * auth server at serverIp:serverPort, 0 straight to the gateway there.
 */
public class ConnectPacket extends Packet {
	private int result;
	private int needAuth;
	private String serverIp;
	/**
	 * Read as an unsigned 16-bit value from 0 to 65535; needAuth decides whether it names the auth
	 * server or the gateway.
	 */
	private int serverPort;

	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public int getNeedAuth() {
		return needAuth;
	}
	public void setNeedAuth(int needAuth) {
		this.needAuth = needAuth;
	}
	public String getServerIp() {
		return serverIp;
	}
	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}
	public int getServerPort() {
		return serverPort;
	}
	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	@Override
	public String toString() {
		return "ConnectPacket [result=" + result + ", needAuth=" + needAuth + ", serverIp=" + serverIp
				+ ", serverPort=" + serverPort + "]";
	}
}
