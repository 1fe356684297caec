/*
 * Receives push events from PushMsgRecvService and passes them on to the listener held by
 * SpnsClientHelper, which onCreate sets to PushManager's instance. Packet events deliver their
 * source JSON, and aid events deliver the aid only when it starts with "SPNS". The service cannot
 * be bound.
 */
package com.sina.push.spns.service;

import android.content.Intent;
import android.os.IBinder;

import com.sina.push.spns.SpnsClientHelper;
import com.sina.push.spns.receiver.AidEvent;
import com.sina.push.spns.receiver.IEvent;
import com.sina.push.spns.receiver.PacketEvent;
import com.sina.push.spns.receiver.PushMsgRecvService;
import com.sina.push.spns.response.PushDataPacket;
import com.sina.push.spns.util.Logger;
import com.sina.sinagame.push.PushManager;

public class SinaSpnsMsgService extends PushMsgRecvService {
    private SpnsClientHelper mSpnsClientHelper;

    /**
     * Callbacks for delivered events: onNewPacket gets a packet's source JSON and onNewAid gets an
     * aid that passed the prefix check.
     */
    public static interface SinaSpnsMsgListener {
        /**
         * @param json
         */
        public void onNewPacket(String json);

        public void onNewAid(String aid);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mSpnsClientHelper = SpnsClientHelper.getInstance();
        mSpnsClientHelper.setSpnsMsgListener(PushManager.getInstance());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onPush(IEvent<?> event) {
        if (event == null) {
            return;
        }
        Logger.debug("New push event received.");
        handleEvent(event);
    }

    private void handleEvent(IEvent<?> event) {
        if (event instanceof PacketEvent) {
            PushDataPacket packet = (PushDataPacket) event.getPayload();
            // Packets without source JSON are dropped because the listener only receives the JSON
            // string.
            if (packet == null || packet.getSrcJson() == null) {
                return;
            }
            // The listener is read per event, so a listener set on the helper later still receives
            // events; with none set, events are dropped.
            SinaSpnsMsgListener l = mSpnsClientHelper.getSpnsMsgListener();
            if (l != null) {
                l.onNewPacket(packet.getSrcJson());
            }
        } else if (event instanceof AidEvent) {
            String aid = (String) event.getPayload();
            // A null aid or one without the "SPNS" prefix is never reported.
            if (aid == null || !aid.startsWith("SPNS")) {
                return;
            }
            SinaSpnsMsgListener l = mSpnsClientHelper.getSpnsMsgListener();
            if (l != null) {
                l.onNewAid(aid);
            }
        }
    }
}
