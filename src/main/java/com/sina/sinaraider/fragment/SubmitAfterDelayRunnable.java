/*
 * Shows the progress dialog, then runs the ask fragment's submit, which dismisses it on a rejected
 * check.
 */
package com.sina.sinaraider.fragment;

class SubmitAfterDelayRunnable implements Runnable {

    final AskFragment owner;

    SubmitAfterDelayRunnable(AskFragment qatextfragment) {
        owner = qatextfragment;
    }

    @Override
    public void run() {
        owner.progressDialog.showSafely();
        owner.submitQuestion();
    }
}
