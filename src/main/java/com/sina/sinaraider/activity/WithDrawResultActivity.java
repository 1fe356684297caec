/*
 * Hosts a WithDrawResultFragment in content_frame, reusing a restored one if present. Each key
 * press goes to the fragment and then to the activity's default handling.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.fragment.WithDrawResultFragment;
import com.sina.sinaraider.support.R;

public class WithDrawResultActivity extends RaiderBaseActivity {
	private WithDrawResultFragment resultFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the slide-in enter animation before the layout is set.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		setContentView(R.layout.content_frame);
		initFragment();
	}

	private void initFragment() {
		Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		if (restored instanceof WithDrawResultFragment) {
			// Reuses the fragment restored after recreation so that a duplicate is not added.
			resultFragment = (WithDrawResultFragment) restored;
			return;
		}
		resultFragment = new WithDrawResultFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.content_frame, resultFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The fragment's return value is ignored; the activity's default handling gives the
		// result.
		resultFragment.onKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

}
