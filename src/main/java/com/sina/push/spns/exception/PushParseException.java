/*
 * Checked push exception for parse failures; its constructors only forward to PushException and
 * add no state beyond a type callers can catch separately.
 */
package com.sina.push.spns.exception;

public class PushParseException extends PushException {

    private static final long serialVersionUID = 3132128578218204998L;

    public PushParseException() {
        super();
    }

    public PushParseException(String detailMessage) {
        super(detailMessage);
    }

    public PushParseException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public PushParseException(Throwable throwable) {
        super(throwable);
    }

}
