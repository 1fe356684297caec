/*
 * Hosts GestureChangeFragment in the content frame and lets it see each key press before the base
 * activity handles it.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.fragment.GestureChangeFragment;
import com.sina.sinaraider.support.R;

/**
 *  修改手势密码页面
 *
 */
public class GestureChangeActivity extends RaiderBaseActivity {

	private GestureChangeFragment changeFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		setContentView(R.layout.content_frame);

		showFragment();
	}

	private void showFragment() {
		Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// A fragment the manager restored after re-creation is reused, so no second copy is added.
		if (restored instanceof GestureChangeFragment) {
			changeFragment = (GestureChangeFragment) restored;
			return;
		}

		changeFragment = new GestureChangeFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.content_frame, changeFragment);
		// Allows the commit even if state has already been saved, where commit() would throw.
		fragmentTransaction.commitAllowingStateLoss();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Called for every key, not just back; its return value is ignored and the base activity's
		// result is returned.
		changeFragment.onBackKey(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

}
