/*
 * Hosts a WebDetailFragment in content_frame, reusing a restored one if present. New intents go to
 * the fragment. The Back key goes to the fragment when it claims it; otherwise Back closes the
 * screen with a slide-out animation.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.fragment.WebDetailFragment;
import com.sina.sinaraider.support.R;

public class WebDetailActivity extends RaiderBaseActivity {

	/**
	 * Protected, so subclasses can reach the hosted fragment.
	 */
	protected WebDetailFragment webDetailFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_frame);
		initFragment();
	}

	public void initFragment() {
		// A fragment restored by the fragment manager is reused instead of adding a second copy.
		Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		if (restored instanceof WebDetailFragment) {
			webDetailFragment = (WebDetailFragment) restored;
			return;
		}
		// An instance already held in the field is added as is, rather than being replaced with a
		// new one.
		if (webDetailFragment == null) {
			webDetailFragment = new WebDetailFragment();
		}
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.add(R.id.content_frame, webDetailFragment);
		// A plain commit is allowed here because it runs from onCreate, before any state is saved.
		fragmentTransaction.commit();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The Android framework calls onNewIntent when an existing instance is relaunched; the
		// intent reaches the fragment only once it exists.
		if (webDetailFragment != null) {
			webDetailFragment.onNewIntent(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// When the fragment claims Back, its onKeyDown decides the result; otherwise the
			// activity finishes and returns true.
			if (webDetailFragment != null && webDetailFragment.handlesBackKey()) {
				result = webDetailFragment.onKeyDown(keyCode, event);
			} else {
				finish();
				overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
				result = true;
			}
		} else
			result = super.onKeyDown(keyCode, event);

		return result;
	}

}
