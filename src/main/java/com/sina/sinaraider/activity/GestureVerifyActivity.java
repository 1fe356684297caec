/*
 * Hosts a single GestureVerifyFragment in the content frame and passes the back key to it, so the
 * fragment decides how the screen is left.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.fragment.GestureVerifyFragment;
import com.sina.sinaraider.support.R;

/**
 * 手势密码验证页面: hosts GestureVerifyFragment, which reads the extras "extra" (a PayExtra: pay
 * after the check) and "to" (2000 withdraw, 2001 withdraw account, 2004 change, 2005 reset).
 */
public class GestureVerifyActivity extends RaiderBaseActivity {

	/**
	 * Set in onCreate before any key can arrive, and onKeyDown relies on it being non-null.
	 */
	private GestureVerifyFragment verifyFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		setContentView(R.layout.content_frame);

		// After a recreation the framework has already put the old fragment back into
		// content_frame, so it is looked up rather than added a second time.
		if (savedInstanceState != null) {
			verifyFragment = (GestureVerifyFragment) getSupportFragmentManager().findFragmentById(R.id.content_frame);
		}
		if (verifyFragment == null) {
			verifyFragment = new GestureVerifyFragment();
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.content_frame, verifyFragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back leaves the way the title's return does (a pay flow says it is cancelled), unless
		// the fragment keeps it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!verifyFragment.onBackKey(keyCode, event)) {
				verifyFragment.goBack();
			}
			// True is returned in both branches, so the default back handling in super never runs
			// for this key.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
