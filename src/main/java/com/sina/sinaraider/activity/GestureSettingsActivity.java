/*
 * Shows GestureSettingsFragment in the content frame and gives it a look at every key press ahead
 * of the base activity.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.fragment.GestureSettingsFragment;
import com.sina.sinaraider.support.R;

/**
 * 手势密码设置主页。
 *
 */
public class GestureSettingsActivity extends RaiderBaseActivity {

	private GestureSettingsFragment settingsFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		setContentView(R.layout.content_frame);

		showFragment();
	}

	private void showFragment() {
		Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// Takes over the fragment restored with the activity's saved state instead of adding a
		// duplicate.
		if (restored instanceof GestureSettingsFragment) {
			settingsFragment = (GestureSettingsFragment) restored;
			return;
		}
		settingsFragment = new GestureSettingsFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.content_frame, settingsFragment);
		// Commits without the state check that would make commit() throw once state has been
		// saved.
		fragmentTransaction.commitAllowingStateLoss();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key code reaches onBackKey, and whatever it does, the key result comes from the
		// base activity.
		settingsFragment.onBackKey(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

}
