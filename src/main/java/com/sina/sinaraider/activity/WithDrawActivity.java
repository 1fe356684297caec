/*
 * Hosts a WithDrawFragment, found and added under a fixed tag. Activity results go only to that
 * fragment. Key presses go to a WithDrawTabView fragment whenever one is attached under its own
 * tag; otherwise they go to the withdraw fragment and then to the default handling.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.sina.sinaraider.custom.view.WithDrawTabView;
import com.sina.sinaraider.fragment.WithDrawFragment;
import com.sina.sinaraider.support.R;

public class WithDrawActivity extends RaiderBaseActivity{
	/**
	 * Used both to add the fragment and to find it again after recreation.
	 */
	private static final String WITHDRAW_FRAGMENT_TAG = "WithDrawActivity.withDrawFragment";
	private WithDrawFragment withDrawFragment;
	private WithDrawTabView withDrawTabView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        setContentView(R.layout.content_frame);
        initFragment();
    }
   
	private void initFragment() {
		// The lookup is by tag rather than container id, so only the fragment added under this tag
		// is reused.
		Fragment restored = getSupportFragmentManager().findFragmentByTag(WITHDRAW_FRAGMENT_TAG);
		if (restored instanceof WithDrawFragment) {
			withDrawFragment = (WithDrawFragment) restored;
			return;
		}
		withDrawFragment = new WithDrawFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Tagged so that initFragment can find it again after the activity is recreated.
        fragmentTransaction.add(R.id.content_frame, withDrawFragment, WITHDRAW_FRAGMENT_TAG);
        fragmentTransaction.commitAllowingStateLoss();
    }
	
	/**
	 * As a side effect, caches the tab-view fragment in withDrawTabView. Returns false when no
	 * fragment has that tag or the fragment is of another type.
	 */
	private boolean hasTabView(){
		 Fragment fragment = getSupportFragmentManager().findFragmentByTag(WithDrawTabView.Constants.FRAGMENT_TAG);
		 if(fragment != null && fragment instanceof WithDrawTabView){
			 withDrawTabView = (WithDrawTabView)fragment;
			 return true;
		 }
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the withdraw fragment receives the result; the base handler and AccountManager are
		// not called.
		withDrawFragment.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Each branch below overwrites this starting value.
		boolean result = true;
		// While a tab view is attached, it alone gets the key, the activity's default handling is
		// skipped, and false is returned.
		if(hasTabView() && withDrawTabView != null){
			withDrawTabView.onKeyDown(keyCode, event);
			result = false;
		}else {
			// With no tab view, the withdraw fragment sees the key, but the default handling
			// decides the result.
			withDrawFragment.onKeyDown(keyCode, event);
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
