/*
 * A relative layout that catches the Back key before the input method can consume it and hands it
 * to the hosting activity's onKeyDown. Any other key, a repeated Back, or a view whose context is
 * not an Activity goes through the normal pre-IME dispatch.
 */
package com.sina.sinaraider.custom.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

public class EventRelativeLayout extends RelativeLayout {

	public EventRelativeLayout(Context context) {
		super(context);
	}

	public EventRelativeLayout(Context context, AttributeSet attrs,
			int defStackAttr) {
		super(context, attrs, defStackAttr);
	}

	public EventRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private Activity getActivity() {
		Context context = getContext();
		return context instanceof Activity ? (Activity) context : null;
	}

	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
		boolean result = true;
		boolean nonCaseHandle = true;

		Activity activity = getActivity();
		if (activity != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			KeyEvent.DispatcherState state = this.getKeyDispatcherState();
			if (state != null) {
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getRepeatCount() == 0) {
					// Tracking the first down press lets the matching up event be recognized
					// later, and returning true consumes the down.
					state.startTracking(event, this);
					nonCaseHandle = false;
				} else if (event.getAction() == KeyEvent.ACTION_UP
						&& !event.isCanceled() && state.isTracking(event)) {
					// The activity's onKeyDown receives the up event, and only when it was tracked
					// and not canceled.
					activity.onKeyDown(event.getKeyCode(), event);
					nonCaseHandle = false;
				}
			}
		}

		if (nonCaseHandle) {
			result = super.dispatchKeyEventPreIme(event);
		}

		return result;
	}

}
