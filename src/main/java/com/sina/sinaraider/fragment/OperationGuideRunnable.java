package com.sina.sinaraider.fragment;

import com.sina.sinaraider.util.AskGuideChecker;

class OperationGuideRunnable implements Runnable {
    final AskFragment fragment;

    OperationGuideRunnable(AskFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
    	// Returns early when the guide is already visible, so a repeated post of this runnable
    	// never shows it a second time.
    	if(fragment.guideHelper != null && fragment.guideHelper.isShowing()) return; 
        if ((fragment.j() == null) || (fragment.j().isFinishing()))
            return;
        // The guide shows only while editing, only when the checker allows this activity's class
        // name, and only when r() is false.
        if ((fragment.guideHelper != null) && (fragment.editing) && (AskGuideChecker.canShowGuide(fragment.j().getClass().getName())) && (!fragment.r())) {
            fragment.guideHelper.a(fragment.l(), "askOperationGuide");
        }
    }
}
