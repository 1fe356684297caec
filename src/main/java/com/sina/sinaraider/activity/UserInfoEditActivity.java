/*
 * Edit-user-info screen: a title bar with a return button above a UserInfoEditFragment in
 * content_frame. Activity results go to the fragment first and then to the base class, which
 * passes them on to AccountManager. The Back key goes to the fragment when it claims it; otherwise
 * Back, like the return button, closes the screen with a slide-out animation.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.sina.sinaraider.fragment.UserInfoEditFragment;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.TitleBarUtil;

public class UserInfoEditActivity extends RaiderBaseActivity implements View.OnClickListener {
	/**
	 * Public, so other classes can reach the hosted fragment; set in onCreate.
	 */
	public   UserInfoEditFragment userInfoEditFragment;
	private View titleLayout;
	private ImageView returnButton;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must contain title_layout, title_turn_return and content_frame, because the
        // fragment and title-bar setup look them up.
        setContentView(R.layout.title_content_frame);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
        initFragment();
        
        // Runs after setContentView, because findViewById needs the inflated layout.
        initTitleBar();
    }
   
	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// The fragment sees the result before the base class, which then also forwards it to
		// AccountManager.
		userInfoEditFragment.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}
    
	public void initFragment() {
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (existing instanceof UserInfoEditFragment) {
            // Reuses the fragment restored after recreation so that a duplicate is not added.
            userInfoEditFragment = (UserInfoEditFragment) existing;
            return;
        }
        userInfoEditFragment = new UserInfoEditFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.content_frame, userInfoEditFragment);
        fragmentTransaction.commit();
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			// When the fragment claims Back, its own onKeyDown decides the return value; otherwise
			// the screen closes and the key counts as consumed.
			if(userInfoEditFragment != null && userInfoEditFragment.handlesBackKey()){
				result = userInfoEditFragment.onKeyDown(keyCode, event);
			}else{
				finish();
				// Set right after finish so that the slide-out exit animation is used.
				overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
				result = true;
			}
		}
		else
			result = super.onKeyDown(keyCode, event);
		
		return result;
	}
	
	
	private void initTitleBar() {
		titleLayout = findViewById(R.id.title_layout);
		TitleBarUtil.setTitle(titleLayout, R.string.user_edit_userinfo);
		TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.back_meun_blue);
		
		returnButton = (ImageView) findViewById(R.id.title_turn_return);
		// The activity itself is the click listener, and onClick filters by view id.
		returnButton.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_turn_return) {
			// Closes the screen with the slide-out animation, then hides the keyboard using the
			// clicked view's window token.
			finish();
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
			//隐藏软键盘
			((InputMethodManager)getSystemService("input_method")).hideSoftInputFromWindow(v.getWindowToken(),0);
		}
	}

}
