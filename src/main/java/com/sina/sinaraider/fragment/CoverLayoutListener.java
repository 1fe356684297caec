/*
 * A one-shot global layout listener that sizes CoverPreviewFragment's zoom header to match its top
 * layout after a layout pass.
 */
package com.sina.sinaraider.fragment;

import android.view.ViewTreeObserver;

class CoverLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CoverPreviewFragment coverFragment;

	CoverLayoutListener(CoverPreviewFragment coverFragment) {
		this.coverFragment = coverFragment;
	}

	@Override
	public void onGlobalLayout() {
			// Removed first, so the work runs once per registration; measureTopLayout adds a new
			// listener on each refresh.
			coverFragment.rootView.getViewTreeObserver()
					.removeGlobalOnLayoutListener(this);
			// measure(0, 0) passes UNSPECIFIED specs, so the height is the content's natural
			// height, while the width is the width already laid out.
			coverFragment.topLayout.measure(0, 0);
			int mParallaxViewHeight = coverFragment.topLayout
					.getMeasuredHeight();
			int mScrollViewWidth = coverFragment.topLayout
					.getWidth();
			android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
					mScrollViewWidth, mParallaxViewHeight);
			coverFragment.scrollView.setHeaderLayoutParams(params);
			coverFragment.scrollView.invalidate();
			coverFragment.topLayout.invalidate();
	}
}
