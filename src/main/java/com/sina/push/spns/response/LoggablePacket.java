/*
 * Holds the switch as read; a missing open leaves it at 0.
 */
package com.sina.push.spns.response;

/**
 * Answer of the log switch query: open 1 = write the push log, 0 = do not.
 */
public class LoggablePacket {
	private int open;

	public int getOpen() {
		return open;
	}
	public void setOpen(int open) {
		this.open = open;
	}
}
