/*
 * Carries an app's raw bytes through a Bundle: getParams stores them with the app id and type, and
 * parserFromBundle reads the same three keys back.
 */
package com.sina.push.spns.service;

import android.os.Bundle;

/**
 * Message of type 6: the app's own bytes, to be sent up the push socket.
 */
public class BusinessDataServiceMsg extends ServiceMsg {

    public static final String KEY_BUSINESS_DATA = "key.business.data";
    private byte[] businessData;

    public BusinessDataServiceMsg() {
        // The constructor fixes type 6, but parserFromBundle overwrites it with whatever type the
        // Bundle holds.
        setType(6);
    }

    public byte[] getBusinessData() {
        return businessData;
    }

    public void setBusinessData(byte[] businessData) {
        this.businessData = businessData;
    }

    @Override
    public Bundle getParams() {
        // Writes into the message's single params Bundle and returns it, so repeated calls update
        // that Bundle instead of making a new one.
        params.putString("appid", getAppId());
        params.putInt("type", getType());
        params.putByteArray(KEY_BUSINESS_DATA, businessData);
        return params;
    }

    @Override
    public ServiceMsg parserFromBundle(Bundle data) {
        setAppId(data.getString("appid"));
        setType(data.getInt("type"));
        // A Bundle without this key leaves the bytes null.
        setBusinessData(data.getByteArray(KEY_BUSINESS_DATA));
        return this;
    }
}
