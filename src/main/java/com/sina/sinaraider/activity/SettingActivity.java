/*
 * Hosts a SettingFragment in content_frame, reusing a restored one if present, and passes each key
 * press to it before the default handling. It also overrides the empty version-check callback to
 * show a message dialog when no update is needed.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.custom.view.MessageDialogBuilder;
import com.sina.sinaraider.fragment.SettingFragment;
import com.sina.sinaraider.support.R;

public class SettingActivity extends RaiderBaseActivity {

	private SettingFragment settingFragment;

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
		if (restored instanceof SettingFragment) {
			// Reuses the fragment that the fragment manager restored after recreation, so no
			// second copy is added.
			settingFragment = (SettingFragment) restored;
			return;
		}
		settingFragment = new SettingFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.add(R.id.content_frame, settingFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The fragment is notified of every key and its return value is ignored; the result comes
		// from the activity's default handling.
		settingFragment.onKeyDown(keyCode, event);

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onNoNeedToUpdate(int fromActivityId) {
		// Fixed message text, written as unicode escapes.
		String message = "\u5df2\u662f\u6700\u65b0\u7248\u672c\uFF01";
		// Unlike the base class, which does nothing here, this screen tells the user through a
		// dialog.
		new MessageDialogBuilder(this).setMessage(message).show();
	}
	
}
