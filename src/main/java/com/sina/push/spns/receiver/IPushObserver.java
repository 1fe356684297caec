/*
 * Implemented by whoever wants each event the client forwards.
 */
package com.sina.push.spns.receiver;

/**
 * Gets the events a PushClient passes on.
 */
public interface IPushObserver {
	void onPush(IEvent<?> event);
}
