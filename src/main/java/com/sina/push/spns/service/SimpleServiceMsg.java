/*
 * Round-trips only appid and type through a Bundle; getParams and parserFromBundle must use the
 * same keys.
 */
package com.sina.push.spns.service;

import android.os.Bundle;

/**
 * A message that carries only its type and app id (client register and unregister).
 */
public class SimpleServiceMsg extends ServiceMsg {

    @Override
    public Bundle getParams() {
        params.putString("appid", getAppId());
        params.putInt("type", getType());
        return params;
    }

    @Override
    public ServiceMsg parserFromBundle(Bundle data) {
        // A missing type reads as 0 and a missing appid as null.
        setAppId(data.getString("appid"));
        setType(data.getInt("type"));
        return this;
    }
}
