/*
 * Cross-fades two groups of views. fadeOutThenIn fades every non-null hide view from alpha 1 to 0
 * together, and each view is posted to become GONE once its own fade ends. When the whole set
 * ends, FadeInChain posts a FadeInRunnable that fades the show views in, and EndActionListener
 * then posts the end action. Both phases use getDuration(), so the whole cross-fade lasts about
 * twice that.
 */
package com.sina.sinaraider.usercredit;

import android.os.Handler;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

public class FadeAnimator {
	/**
	 * This 150 ms default is replaced in the constructor, because the constructor always writes
	 * the field.
	 */
	protected Long duration = 150L;
	protected Long getDuration() {
		return duration;
	}
	
	protected void fadeOutThenIn(View[] hideViews, View[] showViews, Runnable endAction) {
		AnimatorSet set = new AnimatorSet();
		ArrayList<Animator> animset = new ArrayList<Animator>();
		for (View view: hideViews) {
			if (view != null) {
				ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
				anim.setDuration(getDuration());
				anim.addListener(new HideAfterFadeListener(view));
				animset.add(anim);
			}
		}
		// All fade-outs run together, so the set ends when the longest one ends; here they all
		// share one duration.
		set.playTogether(animset);
		
		set.addListener(new FadeInChain(showViews, endAction));
		set.start();
	}
	
	/**
	 * Carries the show views and the end action from fadeOutThenIn to FadeInRunnable, and gives it
	 * the enclosing animator's duration.
	 */
	class FadeInChain extends AnimatorListenerAdapter {
		View[] views;
		Runnable endAction;
		
		public FadeInChain(View[] views, Runnable endAction) {
			super();
			this.views = views;
			this.endAction = endAction;
		}
		protected Long getDuration() {
			return FadeAnimator.this.getDuration();
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			Handler hr = new Handler();
			// Posting moves the fade-in to a later turn of the current looper instead of starting
			// it inside the end callback.
			hr.post(new FadeInRunnable(this));
		}

	}
	
	class HideAfterFadeListener extends AnimatorListenerAdapter {
		View view;
		
		public HideAfterFadeListener(View view) {
			super();
			this.view = view;
		}


		@Override
		public void onAnimationEnd(Animator animation) {
			Handler hr = new Handler();
			hr.post(new HideViewRunnable(this));
		}

	}
	
	
	public FadeAnimator(Long duration) {
		super();
		// The given time is halved so that fade-out and fade-in together fill it, for example 400
		// gives 200 ms per phase. A null argument throws NullPointerException on unboxing.
		this.duration = duration / 2;
	}

}
