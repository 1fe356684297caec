/*
 * Animator listener that fires when the fade-in set ends. If the chain has an end action, it posts
 * that action to a Handler on the current thread's looper instead of running it inline.
 */
package com.sina.sinaraider.usercredit;

import android.os.Handler;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class EndActionListener extends AnimatorListenerAdapter {
	final FadeInRunnable fadeIn;
	
	EndActionListener(FadeInRunnable fadeIn) {
		this.fadeIn = fadeIn;
	}
	@Override
	public void onAnimationEnd(Animator animation) {
		if (fadeIn.holder.endAction != null) {
			Handler hr = new Handler();
			hr.post(fadeIn.holder.endAction);

		}

	}

}
