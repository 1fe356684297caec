/*
 * Base for screens that put one fragment under a title bar. The subclass supplies the title text
 * and the fragment, and onCreate builds the bar and adds the fragment into content_frame. The
 * return button closes the screen with a slide to the right.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.TitleBarUtil;

/**
 * A list of the user pages under a title bar whose return button closes the screen.
 */
abstract class UserListActivity extends RaiderBaseActivity implements View.OnClickListener {

	/**
	 * String resource shown in the title bar.
	 */
	abstract int getTitleResId();

	/**
	 * Called only on a fresh start; the fragment it returns is added to content_frame.
	 */
	abstract Fragment createFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_content_frame);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		View titleLayout = findViewById(R.id.title_layout);
		TitleBarUtil.setTitle(titleLayout, getTitleResId());
		TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.main_back_icon_selector);
		TitleBarUtil.setTitleReturnListener(titleLayout, this);
		// After a recreation the fragment manager restores the earlier fragment itself, so adding
		// another would stack two in the frame.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.content_frame, createFragment()).commit();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_turn_return) {
			finish();
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
		}
	}
}
