/*
 * Lets one listener method carry both pushed messages and status texts.
 */
package com.sina.push.spns.receiver;

/**
 * Something the push service handed to the app's client, with its content.
 */
public interface IEvent<T> {
	T getPayload();
}
