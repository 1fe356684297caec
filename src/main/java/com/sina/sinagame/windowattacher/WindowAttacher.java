/*
 * Adds an inflated layout over the activity's decor view on attach and takes it off on detach,
 * running the inner view's in and out animations. The attached flag is the logical state, while
 * the view's parent tells whether it is still physically on screen. The two differ during an out
 * animation, when attached is already false but the removal waits on the main-thread handler.
 */
package com.sina.sinagame.windowattacher;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * A layout laid over the whole activity window (added to its decor view). The layout is inflated
 * once, on the first show; its inner view (the one with the animation layout id, or the root when
 * none is given) is animated in on show and out on dismiss. A tap on the dimmed area outside the
 * inner view dismisses it, unless a subclass sets its own listener on the root.
 * <p>
 * Subclasses fill in the hooks: the "create" ones (initView, initViews, setupLayout, findViews,
 * onCreateContent, onInnerViewCreated, onVirtualViewCreated) run once, the "bind" ones (onShow,
 * refreshViews, refreshView, updateLayout, bindData) on every show.
 */
public class WindowAttacher {

	protected final Activity activity;
	protected final int layoutId;
	protected final int animationLayoutId;
	/**
	 * Setting either animation to 0 through setAnimations turns it off: no in animation, or
	 * removal right away on detach.
	 */
	protected int inAnimation = android.R.anim.fade_in;
	protected int outAnimation = android.R.anim.fade_out;

	final Handler handler = new Handler(Looper.getMainLooper());
	View rootView;
	View innerView;
	boolean attached;

	public WindowAttacher(Activity activity, int layoutId) {
		this(activity, layoutId, 0);
	}

	public WindowAttacher(Activity activity, int layoutId, int animationLayoutId) {
		this.activity = activity;
		this.layoutId = layoutId;
		this.animationLayoutId = animationLayoutId;
	}

	public void setAnimations(int inAnimation, int outAnimation) {
		this.inAnimation = inAnimation;
		this.outAnimation = outAnimation;
	}

	public Activity getActivity() {
		return activity;
	}

	public Activity getHostActivity() {
		return activity;
	}

	public Context getContext() {
		return activity;
	}

	public void show() {
		attach();
	}

	public void dismiss() {
		detach();
	}

	public void close() {
		dismiss();
	}

	public boolean isShowing() {
		return attached;
	}

	public boolean isAttached() {
		return attached;
	}

	public void attach() {
		if (attached || activity.isFinishing()) {
			return;
		}
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		if (rootView == null) {
			// The decor is passed only for layout parameters; attachToRoot is false, so the view
			// is added further down.
			rootView = LayoutInflater.from(activity).inflate(layoutId, decor, false);
			View inner = animationLayoutId != 0 ? rootView.findViewById(animationLayoutId) : null;
			// Falls back to the root when no animation id is given or the id is not found in the
			// layout.
			innerView = inner != null ? inner : rootView;
			rootView.setOnClickListener(new OutsideClickListener());
			initView(rootView);
			initViews(rootView);
			setupLayout(rootView);
			findViews(rootView);
			onCreateContent(rootView);
			onInnerViewCreated(innerView);
			onVirtualViewCreated(rootView);
		}
		// Stops an out animation still running from a dismiss just before.
		innerView.clearAnimation();
		// The view may still be on the decor while a removal is pending; adding it again would
		// throw, so it is added only when it has no parent.
		if (rootView.getParent() == null) {
			decor.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		attached = true;
		// A bind hook may close the window again (e.g. when it has nothing to show).
		onShow(rootView);
		refreshViews(rootView);
		refreshView(rootView);
		updateLayout(rootView);
		bindData(rootView);
		// attached was set before the bind hooks, so a hook that dismissed leaves it false and no
		// in animation starts.
		if (attached && inAnimation != 0) {
			innerView.startAnimation(AnimationUtils.loadAnimation(activity, inAnimation));
		}
	}

	public void detach() {
		if (!attached) {
			return;
		}
		// Cleared before the removal is scheduled, so removeRoot and a later attach both see the
		// new state.
		attached = false;
		if (outAnimation == 0) {
			removeRoot();
			return;
		}
		Animation out = AnimationUtils.loadAnimation(activity, outAnimation);
		innerView.startAnimation(out);
		// Example: dismiss, then show again within the animation's duration; attached is true when
		// the task runs, so removeRoot keeps the view.
		handler.postDelayed(new RemoveTask(), out.computeDurationHint());
	}

	void removeRoot() {
		if (!attached && rootView != null && rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
	}

	public void initView(View view) {
	}

	public void initViews(View view) {
	}

	public void setupLayout(View view) {
	}

	public void findViews(View view) {
	}

	public void onCreateContent(View view) {
	}

	public void onInnerViewCreated(View inner) {
	}

	public void onVirtualViewCreated(View virtual) {
	}

	public void onShow(View view) {
	}

	public void refreshViews(View view) {
	}

	public void refreshView(View view) {
	}

	public void updateLayout(View view) {
	}

	public void bindData(View view) {
	}

	class OutsideClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	}

	/**
	 * Takes the layout off the window once the out animation has run, unless it was shown again.
	 */
	class RemoveTask implements Runnable {
		@Override
		public void run() {
			removeRoot();
		}
	}
}
