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
        if ((fragment.getActivity() == null) || (fragment.getActivity().isFinishing()))
            return;
        // The guide shows only while editing, only when the checker allows this activity's class
        // name, and only when isRemoving() is false.
        if ((fragment.guideHelper != null) && (fragment.editing) && (AskGuideChecker.canShowGuide(fragment.getActivity().getClass().getName())) && (!fragment.isRemoving())) {
            fragment.guideHelper.show(fragment.getFragmentManager(), "askOperationGuide");
        }
    }
}
