/*
 * Repeatedly lowers the paint alpha by fadeStep, redrawing and reposting itself every 30 ms until
 * alpha hits 0, while fades is true.
 */
package com.sina.sinaraider.custom.viewpagerindicator;

class UnderlineFadeRunnable implements Runnable {

    final UnderlinePageIndicator indicator;

    UnderlineFadeRunnable(UnderlinePageIndicator indicator) {
	this.indicator = indicator;
    }

    @Override
    public void run() {
	if (indicator.fades) {
	    // Clamped at 0. For example, alpha 40 with step 51 gives 0, so no further post is made.
	    final int alpha = Math.max(indicator.paint.getAlpha() - indicator.fadeStep, 0);
	    indicator.paint.setAlpha(alpha);
	    indicator.invalidate();
	    if (alpha > 0) {
		indicator.postDelayed(this, 30);
	    }
	}
    }
}
