/*
 * Hosts FindPwdFragment in the content frame and lets it see every key press before the base
 * activity handles the key.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.fragment.FindPwdFragment;
import com.sina.sinaraider.support.R;

public class FindPwdActivity extends RaiderBaseActivity 
{
	private FindPwdFragment findPwdFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		setContentView(R.layout.content_frame);
		
	    showFragment();
	}
	

	private void showFragment()
	{
		Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		// Reuses a fragment the manager restored after re-creation instead of adding a duplicate.
		if (restored instanceof FindPwdFragment)
		{
			findPwdFragment = (FindPwdFragment) restored;
			return;
		}
		findPwdFragment = new FindPwdFragment();
		
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.content_frame, findPwdFragment);
        // This screen uses a different transaction call than most sibling screens, which call commit().
        fragmentTransaction.commitAllowingStateLoss();
        
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The fragment's return value is ignored and the result comes from the base activity, so
		// the fragment cannot mark a key handled through this call.
		findPwdFragment.handleKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}
	
}
