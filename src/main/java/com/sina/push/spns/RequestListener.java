/*
 * Callbacks of one push API request: before sending, on success with the data, or on error.
 */
package com.sina.push.spns;

/**
 * Callbacks of a push API request made by PushSystemMethod.
 */
public interface RequestListener {

    void onPreExecute();

    void onSuccess(String data);

    void onError(String errno, String errmsg);
}
