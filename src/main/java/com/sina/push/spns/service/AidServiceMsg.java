/*
 * A service message of type 9 that carries an aid string along with the app id. getParams writes
 * the app id, type and aid into the inherited params bundle, and parserFromBundle reads the same
 * keys back into this instance.
 */
package com.sina.push.spns.service;

import android.os.Bundle;

public class AidServiceMsg extends ServiceMsg {

    public static final String KEY_AID = "key.aid";
    private String aid;

    public AidServiceMsg() {
        setType(9);
    }

    @Override
    public Bundle getParams() {
        params.putString("appid", getAppId());
        params.putInt("type", getType());
        params.putString(KEY_AID, getAid());
        return params;
    }

    @Override
    public ServiceMsg parserFromBundle(Bundle data) {
        setAppId(data.getString("appid"));
        setType(data.getInt("type"));
        setAid(data.getString(KEY_AID));
        return this;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
