/*
 * Delivers a key and CodeNumber through onCodeReceived, either to one given ConnectionListener or,
 * when that is null, to every ConnectionListener registered with RunningEnvironment.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.RunningEnvironment;

class CodeNotifier implements Runnable {

    final UserManager manager;
    final ConnectionListener listener;
    final String key;
    final CodeNumber code;

    CodeNotifier(UserManager manager, ConnectionListener listener, String key, CodeNumber code) {
        this.manager = manager;
        this.listener = listener;
        this.key = key;
        this.code = code;
    }

    public void run() {
        // A non-null listener receives the call alone; registered listeners are then skipped.
        if (listener != null) {
            listener.onCodeReceived(key, code);
        } else {
            for (ConnectionListener l : RunningEnvironment.getInstance().getUIListeners(ConnectionListener.class)) {
                l.onCodeReceived(key, code);
            }
        }
    }

}
