/*
 * Hosts a CommentFragment in content_frame, reusing a restored one if present. Every touch event
 * and key event goes to that fragment. Touch handling is left wholly to the fragment, while key
 * events still reach the activity's default handling afterwards.
 */
package com.sina.sinaraider.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.sina.sinaraider.fragment.CommentFragment;
import com.sina.sinaraider.support.R;

public class SendCommentActivity  extends RaiderBaseActivity{
	
	/**
	 * Set by initFragment during onCreate; the touch and key handlers read it.
	 */
	private CommentFragment commentFragment;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame);
        initFragment();
    }
	
	private void initFragment() {
		Fragment restored = getSupportFragmentManager().findFragmentById(R.id.content_frame);
		if (restored instanceof CommentFragment) {
			commentFragment = (CommentFragment) restored;
			return;
		}
		commentFragment = new CommentFragment();
		
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.content_frame, commentFragment);
        // A plain commit throws if the state has already been saved; here it runs inside onCreate,
        // before any state is saved.
        fragmentTransaction.commit();
    }
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The fragment's return value alone decides whether the touch was consumed; the activity's
		// own touch handling is not called.
		return commentFragment.onTouchEvent(event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The fragment sees each key first and its return value is ignored, so default handling
		// such as Back closing the screen still runs.
		if(commentFragment != null)
			commentFragment.onKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}


}
