/*
 * Second phase of the cross-fade. Each non-null show view is set to alpha 0, made VISIBLE, and
 * then animated to alpha 1 over the chain's duration, all views together. When the set ends,
 * EndActionListener posts the chain's end action.
 */
package com.sina.sinaraider.usercredit;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

class FadeInRunnable implements Runnable {
	final FadeAnimator.FadeInChain holder;
	
	FadeInRunnable(FadeAnimator.FadeInChain holder) {
		this.holder = holder;
	}
	@Override
	public void run() {
		AnimatorSet set = new AnimatorSet();
		ArrayList<Animator> animset = new ArrayList<Animator>();
		for (View view: holder.views) {
			if (view != null) {
				// Alpha is set to zero before the view becomes visible, so the view does not show
				// at full opacity before the animation starts.
				ViewHelper.setAlpha(view, 0.0f);
				view.setVisibility(View.VISIBLE);
				
				ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
				anim.setDuration(holder.getDuration());
				animset.add(anim);
			}
		}
		set.playTogether(animset);
		set.addListener(new EndActionListener(this));
		set.start();
		
		
	}

}
