/*
 * Tells every registered UserBindListener about a key and value by calling onUserBound with the
 * pair captured at construction.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;

class KeyValueNotifier implements Runnable {

    final UserManager manager;
    final String key;
    final String value;

    KeyValueNotifier(UserManager manager, String key, String value) {
        this.manager = manager;
        this.key = key;
        this.value = value;
    }

    /**
     * Both strings are passed on exactly as given, null included.
     */
    public void run() {
        for (UserBindListener l : RunningEnvironment.getInstance().getUIListeners(UserBindListener.class)) {
            l.onUserBound(key, value);
        }
    }

}
