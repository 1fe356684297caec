/*
 * Stand-in for the Xiaomi game SDK (com.mi.sdk.platform), which no package registry serves: the listener a login is started with. The app's
 * listener (SingleGameUserManager.LoginCallback) implements no callback, so the interface declares none.
 */
package com.mi.sdk.platform;

public interface LoginListener {
}
