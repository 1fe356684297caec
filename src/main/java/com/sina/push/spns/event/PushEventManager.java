/*
 * Handles pushes in two steps, keyed by message ID. addPushEvent builds and sets up an event,
 * stores it, and sends message 7 carrying the ID through the service's messenger. handleEvent
 * later removes the event, displays it and clears it, so each event is shown at most once.
 */
package com.sina.push.spns.event;

import android.os.Message;
import android.os.RemoteException;

import com.sina.push.spns.response.PushDataPacket;
import com.sina.push.spns.service.SinaPushService;

import java.util.HashMap;

public class PushEventManager {

	private HashMap<String, BasePushEvent> mEvents = null;
	private SinaPushService mService;
	
	public PushEventManager(SinaPushService service) {
		super();
		this.mService = service;
		this.mEvents = new HashMap<String, BasePushEvent>();
	}
	
	public void addPushEvent(PushDataPacket packet) {
		String msgId = packet.getMsgID();
		BasePushEvent event = PushEventFactory.create(this.mService, packet);
		if (event != null) {
			event.setup();
			// A repeated message ID replaces the earlier unshown event.
			this.mEvents.put(msgId, event);
			final Message msg = Message.obtain(null, 7);
			msg.obj = msgId;
			try {
				this.mService.getServiceConnMgr().getMessenger().send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void handleEvent(String msgId) {
		BasePushEvent event = this.mEvents.remove(msgId);
		if (event != null) {
			//展现
			event.display();
			//清除
			event.clear();
		}
		System.gc();
	}
	
}
