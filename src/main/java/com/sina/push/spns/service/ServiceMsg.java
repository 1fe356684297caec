/*
 * Base of the messages passed between the service and its clients. It holds the type, the app id
 * and a retry counter, and each subclass decides which of these, plus its own fields, go into the
 * shared params Bundle.
 */
package com.sina.push.spns.service;

import android.os.Bundle;

/**
 * A message between the push service and the apps' clients; getParams and parserFromBundle turn
 * it into the Bundle of an android.os.Message and back.
 */
public abstract class ServiceMsg {

    /**
     * Created once per message and reused by every getParams call.
     */
    protected Bundle params = new Bundle();

    private int type;
    private String appId;
    /**
     * Starts at 0 and only grows through addRetryCount; nothing in this class resets it.
     */
    private int retryCount;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void addRetryCount() {
        retryCount++;
    }

    public abstract Bundle getParams();

    public abstract ServiceMsg parserFromBundle(Bundle data);
}
