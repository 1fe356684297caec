/*
 * Checked exception for push API failures, optionally holding the server's ErrMsg, whose code and
 * reason also form the message text.
 */
package com.sina.push.spns.exception;

import com.sina.push.spns.response.ErrMsg;

public class PushApiException extends PushException {

    private static final long serialVersionUID = -4385856054404960519L;

    private ErrMsg            mErrMessage;

    public ErrMsg getErrMessage() {
        return mErrMessage;
    }

    public PushApiException() {
        super();
    }

    public PushApiException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * Only this constructor sets mErrMessage, so getErrMessage returns null for the others; a null
     * err throws here because its getters are called.
     */
    public PushApiException(ErrMsg err) {
        super("Error Code:" + err.getErrno() + ",Reason:" + err.getErrmsg());
        this.mErrMessage = err;
    }

    public PushApiException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public PushApiException(Throwable throwable) {
        super(throwable);
    }

}
