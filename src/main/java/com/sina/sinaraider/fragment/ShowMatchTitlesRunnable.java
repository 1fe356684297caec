/*
 * Hands a suggestion list to AskEditFragment's match title fragment after the 100 ms delay set by
 * showMatchTitles.
 */
package com.sina.sinaraider.fragment;

import java.util.List;

class ShowMatchTitlesRunnable implements Runnable {
    final AskEditFragment owner;
    final List questions;
    ShowMatchTitlesRunnable(AskEditFragment askEditFragment, List list) {
        owner = askEditFragment;
        questions = list;
    }

    @Override
    public void run() {
        // The field is read at run time, so the latest replacement gets the list.
        owner.matchTitleFragment.updateList(questions);
    }
}
