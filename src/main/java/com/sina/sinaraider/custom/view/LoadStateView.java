/*
 * Lies over a page's content as a full-size cover. It shows one of three panels, or hides itself,
 * according to the number passed to setState.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sina.sinaraider.support.R;

/**
 * Covers a page's content while it loads: state 0 loading, 1 failed (image and a retry button,
 * id custom_load_fail_button, that goes to the page's click listener), 2 content (this view hidden),
 * 3 no data.
 */
public class LoadStateView extends FrameLayout {
	private final View loadingView;
	private final View failView;
	private final ImageView failImage;
	private final TextView noDataText;

	public LoadStateView(Context context) {
		super(context);
		// Inflated with attachToRoot true, so the layout's views become children of this
		// FrameLayout and the lookups below find them.
		LayoutInflater.from(context).inflate(R.layout.custom_load_state_view, this, true);
		loadingView = findViewById(R.id.custom_load_progress);
		failView = findViewById(R.id.custom_load_fail_layout);
		failImage = (ImageView) findViewById(R.id.custom_load_fail_image);
		noDataText = (TextView) findViewById(R.id.custom_load_no_data);
		// Clickable, so taps on the cover are consumed and do not reach the content beneath.
		setClickable(true);
	}

	/**
	 * Lays this view over the parent's content; retry gets the retry button's clicks.
	 */
	public void attach(FrameLayout parent, View.OnClickListener retry) {
		findViewById(R.id.custom_load_fail_button).setOnClickListener(retry);
		parent.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setNoDataText(int resId) {
		noDataText.setText(resId);
	}

	public void setFailImage(int resId) {
		failImage.setImageResource(resId);
	}

	public void setState(int state) {
		// Only state 2 hides the cover. A value outside 0 to 3 leaves the cover visible with every
		// panel hidden.
		setVisibility(state == 2 ? GONE : VISIBLE);
		loadingView.setVisibility(state == 0 ? VISIBLE : GONE);
		failView.setVisibility(state == 1 ? VISIBLE : GONE);
		noDataText.setVisibility(state == 3 ? VISIBLE : GONE);
	}
}
