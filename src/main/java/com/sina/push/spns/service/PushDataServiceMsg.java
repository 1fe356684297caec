/*
 * A service message of type 3 that carries a PushDataPacket payload between processes. getParams
 * puts the app id, type and payload into the inherited params bundle, and parserFromBundle
 * restores them into this instance using the same keys.
 */
package com.sina.push.spns.service;

import android.os.Bundle;

import com.sina.push.spns.response.PushDataPacket;

public class PushDataServiceMsg extends ServiceMsg {

    public static final String KEY_PAYLOAD = "payload";
    private PushDataPacket payload;

    public PushDataServiceMsg() {
        setType(3);
    }

    @Override
    public Bundle getParams() {
        params.putString("appid", getAppId());
        params.putInt("type", getType());
        params.putParcelable(KEY_PAYLOAD, getPayload());
        return params;
    }

    @Override
    public PushDataServiceMsg parserFromBundle(Bundle data) {
        setAppId(data.getString("appid"));
        setType(data.getInt("type"));

        // A bundle without KEY_PAYLOAD leaves the payload null.
        PushDataPacket pushDataPacket = data.getParcelable(KEY_PAYLOAD);
        setPayload(pushDataPacket);
        return this;
    }

    public PushDataPacket getPayload() {
        return payload;
    }

    public void setPayload(PushDataPacket payload) {
        this.payload = payload;
    }
}
