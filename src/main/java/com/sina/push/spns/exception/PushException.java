/*
 * Root checked exception of the push package; the API and parse exceptions extend it, so callers
 * can catch both with one clause.
 */
package com.sina.push.spns.exception;

public class PushException extends Exception {

    private static final long serialVersionUID = 7150272868136781718L;

    public PushException() {
        super();
    }

    public PushException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public PushException(String detailMessage) {
        super(detailMessage);
    }

    public PushException(Throwable throwable) {
        super(throwable);
    }

}
