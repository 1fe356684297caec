/*
 * Runnable that hands one game list to every RaidersHomeListener registered in RunningEnvironment,
 * calling onGamesLoaded on each in iteration order.
 */
package com.sina.sinaraider.request.process;

import com.android.overlay.RunningEnvironment;

import java.util.Iterator;
import java.util.List;

class NotifyGameListListenersTask implements Runnable {
    final GameAttentionManager manager;
    final List games;

    NotifyGameListListenersTask(GameAttentionManager manager, List games) {
        this.manager = manager;
        this.games = games;
    }

    public void run() {
        Iterator iterator = RunningEnvironment.getInstance().getUIListeners(RaidersHomeListener.class).iterator();
        while (true) {
            if (!iterator.hasNext())
                return;
            RaidersHomeListener listener = (RaidersHomeListener) iterator.next();
            // Every listener receives the same list instance, so a change one listener makes is
            // seen by the listeners after it.
            listener.onGamesLoaded(this.games);
        }
    }
}
