/*
 * Builds the settings screen and routes every row tap through one onClick, where each branch
 * starts an activity or calls a manager. Clearing the cache only calls RunningEnvironment.onClear;
 * the confirmation dialog comes from onDbCleared, which reaches this fragment only while it is
 * registered between onResume and onPause. The gesture and logout rows follow the login state
 * through showAccountRows.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.platforms.PlatformType;
import com.sina.sinagame.sharesdk.AuthorizeListener;
import com.sina.sinaraider.activity.AboutActivity;
import com.sina.sinaraider.activity.FeedBackActivity;
import com.sina.sinaraider.activity.GameAttentionActivity;
import com.sina.sinaraider.activity.GestureVerifyActivity;
import com.sina.sinaraider.activity.TextSettingActivity;
import com.sina.sinaraider.custom.view.MessageDialogBuilder;
import com.sina.sinaraider.db.DbClearedListener;
import com.sina.sinaraider.sharesdk.LogoutDialog;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.TitleBarUtil;
import com.sina.sinaraider.versionupdate.VersionUpdateManager;

/**
 * The settings list: followed games, text size, clearing the cache (every manager's onClear; the screen says
 * when it is done), feedback, the version check (a newer version shows the update dialog, none the host's
 * "latest version" message), about and, while logged in, changing the gesture password and logout.
 */
public class SettingFragment extends AskBaseFragment implements View.OnClickListener, DbClearedListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (!needsCreate()) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.setting_fragment, container, false);
		View titleLayout = rootView.findViewById(R.id.title_layout);
		TitleBarUtil.setTitle(titleLayout, R.string.setting_title);
		TitleBarUtil.setThemeTitleBar(titleLayout, this);
		rootView.findViewById(R.id.setting_attention_games).setOnClickListener(this);
		rootView.findViewById(R.id.setting_text_size).setOnClickListener(this);
		rootView.findViewById(R.id.setting_clear_cache).setOnClickListener(this);
		rootView.findViewById(R.id.setting_feedback).setOnClickListener(this);
		rootView.findViewById(R.id.setting_check_version).setOnClickListener(this);
		rootView.findViewById(R.id.setting_about).setOnClickListener(this);
		rootView.findViewById(R.id.setting_change_gesture).setOnClickListener(this);
		rootView.findViewById(R.id.setting_logout).setOnClickListener(this);
		// Read once when the view is built; after that the rows change only through
		// showAccountRows.
		showAccountRows(UserManager.getInstance().isLogin());
		return rootView;
	}

	/**
	 * Both rows use the same flag, so they are always shown or hidden together; it looks them up
	 * in rootView and so needs onCreateView to have run.
	 */
	void showAccountRows(boolean login) {
		rootView.findViewById(R.id.setting_change_gesture).setVisibility(login ? View.VISIBLE : View.GONE);
		rootView.findViewById(R.id.setting_logout).setVisibility(login ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so a clear that finishes while the screen is
		// paused brings no dialog to this fragment.
		RunningEnvironment.getInstance().addUIListener(DbClearedListener.class, this);
	}

	@Override
	public void onPause() {
		RunningEnvironment.getInstance().removeUIListener(DbClearedListener.class, this);
		super.onPause();
	}

	@Override
	public void onDbCleared() {
		// Runs only while the listener is registered, that is while the fragment is resumed, so
		// getActivity has an activity to build the dialog on.
		new MessageDialogBuilder(getActivity()).showMessage(R.string.setting_cache_cleared);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// title_turn_return is not among the rows registered in onCreateView; it reaches this
		// method through the title bar, to which this fragment was passed.
		if (id == R.id.title_turn_return) {
			TitleBarUtil.goBack(getActivity());
		} else if (id == R.id.setting_attention_games) {
			startActivity(new Intent(getActivity(), GameAttentionActivity.class));
		} else if (id == R.id.setting_text_size) {
			startActivity(new Intent(getActivity(), TextSettingActivity.class));
		} else if (id == R.id.setting_clear_cache) {
			RunningEnvironment.getInstance().onClear();
		} else if (id == R.id.setting_feedback) {
			startActivity(new Intent(getActivity(), FeedBackActivity.class));
		} else if (id == R.id.setting_check_version) {
			// Nothing is returned here; what the check finds is handled by VersionUpdateManager.
			VersionUpdateManager.getInstance().request();
		} else if (id == R.id.setting_about) {
			startActivity(new Intent(getActivity(), AboutActivity.class));
		} else if (id == R.id.setting_change_gesture) {
			startActivity(new Intent(getActivity(), GestureVerifyActivity.class).putExtra("to", 2004));
		} else if (id == R.id.setting_logout) {
			// Only onCancel is overridden; when the dialog's listener reports it, the gesture and
			// logout rows are hidden.
			new LogoutDialog(getActivity(), new AuthorizeListener() {
				@Override
				public void onCancel(PlatformType type) {
					showAccountRows(false);
				}
			}).create().show();
		}
	}

	/** Back closes the screen with the slide-out animation. */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The key code is passed on, and its result is returned, so the caller learns whether the
		// key was used.
		return TitleBarUtil.goBackOnBackKey(getActivity(), keyCode);
	}
}
