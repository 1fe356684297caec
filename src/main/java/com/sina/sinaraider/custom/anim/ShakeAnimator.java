/*
 * Moves a view sideways by animating translationX from 0 out to 25 pixels each way, then 15 and 6,
 * and back to 0.
 */
package com.sina.sinaraider.custom.anim;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Shakes a view sideways for half a second, e.g. an error hint.
 */
public class ShakeAnimator {
	private final ObjectAnimator animator;

	public ShakeAnimator(View target) {
		animator = ObjectAnimator.ofFloat(target, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
		animator.setDuration(500);
	}

	/**
	 * Starts the shake again from the beginning.
	 */
	public void start() {
		// Cancelling first lets start() be called mid-shake: the running shake stops and the new
		// one begins again at the first value.
		animator.cancel();
		animator.start();
	}
}
