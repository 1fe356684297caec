/*
 * Hosts a TextSettingFragment in content_frame on a window with no title bar, reusing a restored
 * fragment if one exists. Each key press goes to the fragment and then to the default handling.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;

import com.sina.sinaraider.fragment.TextSettingFragment;
import com.sina.sinaraider.support.R;

public class TextSettingActivity extends RaiderBaseActivity {

	private TextSettingFragment textSettingFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; Android throws if content has
		// already been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		setContentView(R.layout.content_frame);
		initFragment();
	}

	private void initFragment() {
		Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		if (restored instanceof TextSettingFragment) {
			// Reuses the fragment restored after recreation so that a duplicate is not added.
			textSettingFragment = (TextSettingFragment) restored;
			return;
		}
		textSettingFragment = new TextSettingFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.add(R.id.content_frame, textSettingFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The fragment's return value is ignored; the activity's default handling decides the
		// result.
		textSettingFragment.onKeyDown(keyCode, event);

		return super.onKeyDown(keyCode, event);
	}

}
