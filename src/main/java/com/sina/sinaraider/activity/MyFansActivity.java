/*
 * Shows one's fans. UserListActivity takes the title and the list fragment from these overrides.
 */
package com.sina.sinaraider.activity;

import android.support.v4.app.Fragment;

import com.sina.sinaraider.fragment.MyFansFragment;
import com.sina.sinaraider.support.R;

/**
 * 自己的粉丝
 */
public class MyFansActivity extends UserListActivity {

	@Override
	int getTitleResId() {
		return R.string.my_fans_title;
	}

	@Override
	Fragment createFragment() {
		return new MyFansFragment();
	}
}
