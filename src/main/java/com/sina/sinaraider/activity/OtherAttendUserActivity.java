/*
 * Lists another user's followed users. It reuses the fragment of one's own list, and only the
 * title differs.
 */
package com.sina.sinaraider.activity;

import android.support.v4.app.Fragment;

import com.sina.sinaraider.fragment.MyAttendUserFragment;
import com.sina.sinaraider.support.R;

/**
 * 他人（extra user_gid）关注的人
 */
public class OtherAttendUserActivity extends UserListActivity {

	@Override
	int getTitleResId() {
		return R.string.other_attend_title;
	}

	@Override
	Fragment createFragment() {
		return new MyAttendUserFragment();
	}
}
