/*
 * Detects whether the soft keyboard is showing by comparing the root view's height with the
 * visible window frame on every global layout pass. Subclasses receive onVisibilityChanged only
 * when the state flips, and detach stops the listening.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public abstract class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
	boolean keyboardVisible;

	protected abstract void onVisibilityChanged(boolean visible);

	View contentView;

	final int baseOffset = 100;
	final int thresholdPx;
	final Rect visibleFrame;

	public KeyboardVisibilityListener(Activity activity) {
		
		// The threshold is 148 dp on Lollipop and later, and 100 dp before it.
		final int i = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ? 48 : 0;
		
		thresholdPx = i + baseOffset;
		visibleFrame = new Rect();
		
		contentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
		
	}

	@Override
	public void onGlobalLayout() {
		
		// thresholdPx is converted as a dp value, so the pixel threshold scales with screen
		// density.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				thresholdPx, contentView.getResources().getDisplayMetrics());
		contentView.getWindowVisibleDisplayFrame(visibleFrame);
		
		// Example: a root of 1920 px with frame top 0 and bottom 1200 hides 720 px. At density 3 a
		// 148 dp threshold is 444 px, so the keyboard counts as visible.
		boolean visible = contentView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top) >= px;
		
		// Repeated layouts in the same state are ignored. keyboardVisible starts false, so a
		// hidden keyboard at the start fires nothing.
		if (visible != keyboardVisible) {
			
			keyboardVisible = visible;
			
			onVisibilityChanged(keyboardVisible);
			
		}
		
	}

	public void detach() {
		if (contentView != null) {
			// Removal from the observer happens only on API 16 and later; contentView is cleared
			// either way.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
			contentView = null;
		}
	}

}
