/*
 * Forwards debug messages to LogUtil, so they carry its current app-specific tag.
 */
package com.sina.push.spns.util;

import com.sina.push.spns.utils.LogUtil;

/**
 * Logging entry used by the client side of the push SDK; it writes through LogUtil.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug(String msg) {
        LogUtil.debug(msg);
    }
}
