/*
 * Hosts a WithDrawAccountSettingsFragment in content_frame, reusing a restored one if present.
 * Each key press goes to the fragment before the default handling. Activity results go to the
 * fragment whenever it exists.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.fragment.WithDrawAccountSettingsFragment;
import com.sina.sinaraider.support.R;

public class WithDrawAccountSettingsActivity extends RaiderBaseActivity {
	private WithDrawAccountSettingsFragment accountSettingsFragment;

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
		if (restored instanceof WithDrawAccountSettingsFragment) {
			// Reuses the fragment restored after recreation so that a duplicate is not added.
			accountSettingsFragment = (WithDrawAccountSettingsFragment) restored;
			return;
		}
		accountSettingsFragment = new WithDrawAccountSettingsFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.content_frame, accountSettingsFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The fragment's return value is ignored; the activity's default handling gives the
		// result.
		accountSettingsFragment.onKeyDown(keyCode, event);

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When the fragment exists, only it receives the result; the base handler, which also
		// informs AccountManager, runs only when the fragment is null.
		if(accountSettingsFragment != null){
			accountSettingsFragment.onActivityResult(requestCode, resultCode, data);
		}else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	
}
