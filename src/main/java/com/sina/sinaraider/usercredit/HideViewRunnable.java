/*
 * Runnable that sets a faded-out view to GONE, so the view also gives up its layout space.
 */
package com.sina.sinaraider.usercredit;

import android.view.View;

class HideViewRunnable implements Runnable {
	final FadeAnimator.HideAfterFadeListener holder;
	
	HideViewRunnable(FadeAnimator.HideAfterFadeListener holder) {
		this.holder = holder;
	}
	@Override
	public void run() {
		holder.view.setVisibility(View.GONE);
		
	}

}
