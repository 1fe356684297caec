/*
 * Shows a FeedbackListFragment in the list_content container of the feedback_activity layout under
 * a styled title bar. Both the back key and the title bar's return button finish the screen with a
 * slide-out animation, and the return button also hides the soft keyboard.
 */
package com.sina.sinaraider.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sina.sinaraider.fragment.FeedbackListFragment;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.TitleBarUtil;

public class FeedBackActivity extends RaiderBaseActivity implements android.view.View.OnClickListener {

	private FeedbackListFragment feedbackFragment;
	private View titleLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in,
				R.anim.push_still);
		setContentView(R.layout.feedback_activity);
		
		showFeedbackList();
		// Runs after setContentView, since the title views are looked up in the inflated layout.
		setupTitle();
	}
	
	private void setupTitle(){
		titleLayout = findViewById(R.id.title_layout);
		TitleBarUtil.setTitleBackgroundColor(titleLayout, getResources().getColor(
				R.color.title_bar_bg_color));
		TitleBarUtil.setTitleColor(titleLayout, getResources().getColor(
				R.color.white));
		TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.back_meun);
		TitleBarUtil.setTitleText(titleLayout, getResources().getString(R.string.my_feedback_title));
		TitleBarUtil.setTitleReturnListener(titleLayout, this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Back always finishes without consulting the list fragment and returns true.
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;

	}
	
	
	private void showFeedbackList(){
		// The lookup and the add use the same container id, so a fragment restored after
		// re-creation is found where it was placed.
		Fragment restored = getSupportFragmentManager().findFragmentById(R.id.list_content);
		if (restored instanceof FeedbackListFragment) {
			feedbackFragment = (FeedbackListFragment) restored;
			return;
		}
		feedbackFragment = new FeedbackListFragment();
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.list_content, feedbackFragment);
		fragmentTransaction.commit();
	}

	@Override
	public void onClick(View view) {
		int view_id = view.getId();
		switch (view_id) {
		case R.id.title_turn_return:
			finish();
			overridePendingTransition(R.anim.push_still,
					R.anim.push_right_out);
			// Hides the keyboard using the clicked view's window token after finish() has been
			// called; the flag 0 asks for no special hide behavior.
			InputMethodManager imm = (InputMethodManager) FeedBackActivity.this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			break;
		}
		
	}

}
