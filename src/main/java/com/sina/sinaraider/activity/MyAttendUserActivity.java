/*
 * Shows one's followed users. UserListActivity takes the title and the list fragment from these
 * two overrides.
 */
package com.sina.sinaraider.activity;

import android.support.v4.app.Fragment;

import com.sina.sinaraider.fragment.MyAttendUserFragment;
import com.sina.sinaraider.support.R;

/**
 * 自己关注的人
 */
public class MyAttendUserActivity extends UserListActivity {

	@Override
	int getTitleResId() {
		return R.string.my_attend_title;
	}

	@Override
	Fragment createFragment() {
		return new MyAttendUserFragment();
	}
}
