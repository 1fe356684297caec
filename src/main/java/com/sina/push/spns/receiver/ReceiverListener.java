/*
 * Called once for each event the Receiver reads.
 */
package com.sina.push.spns.receiver;

/**
 * Gets the events a Receiver reads from the push service.
 */
public interface ReceiverListener {
	void onReceiveEvent(IEvent<?> event);
}
