/*
 * Lists another user's fans. It reuses the fragment of one's own fans list, and only the title
 * differs.
 */
package com.sina.sinaraider.activity;

import android.support.v4.app.Fragment;

import com.sina.sinaraider.fragment.MyFansFragment;
import com.sina.sinaraider.support.R;

/**
 * 他人（extra user_gid）的粉丝
 */
public class OtherFansUserActivity extends UserListActivity {

	@Override
	int getTitleResId() {
		return R.string.other_fans_title;
	}

	@Override
	Fragment createFragment() {
		return new MyFansFragment();
	}
}
