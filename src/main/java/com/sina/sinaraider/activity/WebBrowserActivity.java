/*
 * Opens the page just as WebDetailActivity does, and only sets the opening animation: a slide in
 * from the left over a screen that stays still.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;

import com.sina.sinaraider.support.R;

/**
 * A web page opened as in a browser (links of the focus banner, external pages of ActivityLauncher): the
 * page of WebDetailActivity, with the back/forward/refresh bar unless the extra web_bottom_bar is false.
 */
public class WebBrowserActivity extends WebDetailActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
	}
}
