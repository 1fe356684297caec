/*
 * Holds two fixed strings in one place, so every request that reports them sends the same pair.
 */
package com.sina.push.spns.util;

/**
 * The wm and from (channel) values the app reports to the push server with each HTTP pull; the
 * same values SpnsClientHelper puts in its registration address.
 */
public final class Constants {

    public static final String WM = "3022_0001";

    public static final String FROM = "6041095012";

    private Constants() {
    }
}
