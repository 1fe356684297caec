/*
 * Focuses the AskEditFragment input that matches the parent's game type when the delayed post
 * runs.
 */
package com.sina.sinaraider.fragment;

class GameTitleRunnable implements Runnable {
    final AskEditFragment owner;
    GameTitleRunnable(AskEditFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.focusInput(owner.getGameType());
    }
}
