/*
 * Hosts a UserEditNickNameFragment in content_frame, reusing a restored one if present. The Back
 * key closes the screen with a slide-out animation without being passed to the fragment.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.fragment.UserEditNickNameFragment;
import com.sina.sinaraider.support.R;

public class UserEditNickNameActivity extends RaiderBaseActivity {

	/**
	 * Public, so other classes can reach the hosted fragment.
	 */
	public UserEditNickNameFragment nickNameFragment;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        initFragment();
        // The enter animation is set last, after the fragment transaction, but still within
        // onCreate.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
    }
   
   
	public void initFragment() {
        Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (restored instanceof UserEditNickNameFragment) {
            // Reuses the restored fragment so that recreation does not add a second copy.
            nickNameFragment = (UserEditNickNameFragment) restored;
            return;
        }
        nickNameFragment = new UserEditNickNameFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.content_frame, nickNameFragment);
        fragmentTransaction.commit();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back closes the screen directly, and the fragment is never consulted. Returning true
		// marks the key as consumed, so the default Back handling does not run as well.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			// Called right after finish so that the slide-out exit animation replaces the default
			// one.
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
			result = true;
		}
		else
			result = super.onKeyDown(keyCode, event);
		
		return result;
	}

}
