/*
 * Hosts a WithDrawRecordListFragment in content_frame, reusing a restored one if present. Activity
 * results, new intents and key presses all go to that fragment. Key presses also go to the default
 * handling afterwards.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.fragment.WithDrawRecordListFragment;
import com.sina.sinaraider.support.R;

public class WithDrawRecordListActivity extends RaiderBaseActivity {
	private WithDrawRecordListFragment recordListFragment;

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
		if (restored instanceof WithDrawRecordListFragment) {
			// Reuses the fragment restored after recreation so that a duplicate is not added.
			recordListFragment = (WithDrawRecordListFragment) restored;
			return;
		}
		recordListFragment = new WithDrawRecordListFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.content_frame, recordListFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the fragment receives the result; the base handler and AccountManager are not
		// called.
		recordListFragment.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent goes only to the fragment; because setIntent is not called, getIntent
		// still returns the intent that first started the activity.
		recordListFragment.onNewIntent(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The fragment's return value is ignored; the default handling decides the result.
		recordListFragment.onKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

}
