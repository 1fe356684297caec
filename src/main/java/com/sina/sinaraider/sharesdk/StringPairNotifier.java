/*
 * Delivers a key and value string through onPairReceived, either to one given ConnectionListener
 * or, when that is null, to every ConnectionListener registered with RunningEnvironment.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;

class StringPairNotifier implements Runnable {

    final UserManager manager;
    final ConnectionListener listener;
    final String key;
    final String value;

    StringPairNotifier(UserManager manager, ConnectionListener listener, String key, String value) {
        this.manager = manager;
        this.listener = listener;
        this.key = key;
        this.value = value;
    }

    public void run() {
        // A non-null listener receives the pair alone; registered listeners are then skipped.
        if (listener != null) {
            listener.onPairReceived(key, value);
        } else {
            for (ConnectionListener l : RunningEnvironment.getInstance().getUIListeners(ConnectionListener.class)) {
                l.onPairReceived(key, value);
            }
        }
    }

}
