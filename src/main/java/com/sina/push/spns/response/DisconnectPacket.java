/*
 * Packet subtype holding a disconnect reason code and two wait values, all plain ints that default
 * to 0.
 */
package com.sina.push.spns.response;

public class DisconnectPacket extends Packet {
	private int reason;
	private int closeWait;
	private int reconnectWait;
	
	public int getReason() {
		return reason;
	}
	public void setReason(int reason) {
		this.reason = reason;
	}
	public int getCloseWait() {
		return closeWait;
	}
	public void setCloseWait(int closeWait) {
		this.closeWait = closeWait;
	}
	public int getReconnectWait() {
		return reconnectWait;
	}
	public void setReconnectWait(int reconnectWait) {
		this.reconnectWait = reconnectWait;
	}
	
	@Override
	public String toString() {
		// Example: closeWait 5, reconnectWait 30 and reason 2 give "[closeWait:5;
		// reconnectWait:30; reason:2]".
		StringBuilder sb = new StringBuilder();
		sb.append("[").append("closeWait:").append(closeWait).append("; ")
		  .append("reconnectWait:").append(reconnectWait).append("; ")
		  .append("reason:").append(reason).append("]");
		return sb.toString();
	}
	
}
