/*
 * Hides the soft keyboard belonging to whichever view has focus in the activity. It does this on a
 * touch, or when posted as a Runnable.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;

public class HideKeyboardTouchListener implements OnTouchListener, Runnable {

	Activity activity;

	public HideKeyboardTouchListener(Activity activity) {
		this.activity = activity;
	}
	
	protected Activity getActivity() {
		return activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The touch counts as consumed only when a keyboard was actually hidden, so otherwise the
		// touch still reaches other handlers.
		boolean hidden = hideKeyboard();

		return hidden;
	}

	protected boolean hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getActivity().getCurrentFocus();
		// With no focused view there is no window token to close a keyboard for, so it reports
		// false.
		if (focus == null) {
			return false;
		}
		boolean hidden = imm.hideSoftInputFromWindow(focus
				.getWindowToken(), 0);

		return hidden;
	}

	@Override
	public void run() {
		hideKeyboard();
	}
}
