/*
 * Wires PushClient to a concrete receiver: initReceiver supplies a PushServiceReceiver, and
 * onReceiveEvent, fed by that receiver, records the connection state before forwarding each event
 * to the observers.
 */
package com.sina.push.spns.receiver;

import android.content.Context;

/**
 * The push client of an app: it receives through a PushServiceReceiver bound to the push
 * service and passes every event to its observers.
 */
public class DefaultPushClient extends PushClient {

	public static final String EVENT_SERVICE_CONNECTED = "service connected";

	public static DefaultPushClient getNewInstance(Context context) {
		// The context is not used, and each call makes a new client.
		return new DefaultPushClient();
	}

	@Override
	protected Receiver initReceiver(Context context) {
		return new PushServiceReceiver(context);
	}

	@Override
	public void onReceiveEvent(IEvent<?> event) {
		// Only a StrEvent with exactly this text marks the client connected; every event, this one
		// included, still reaches the observers.
		if (event instanceof StrEvent && EVENT_SERVICE_CONNECTED.equals(event.getPayload())) {
			mConnected = true;
		}
		notifyPush(event);
	}
}
