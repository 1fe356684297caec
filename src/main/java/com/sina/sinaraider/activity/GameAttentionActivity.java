/*
 * Shows a GameAttentionFragment list under a blue title bar with a return icon and a right-hand
 * manage button. The manage button starts hidden, and other code can reach it through
 * getManagerView. Tapping it toggles the fragment's manage mode and flips the label between 完成 and
 * 管理 to match.
 */
package com.sina.sinaraider.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sina.sinaraider.fragment.GameAttentionFragment;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.TitleBarUtil;

public class GameAttentionActivity extends RaiderBaseActivity implements android.view.View.OnClickListener {

	private GameAttentionFragment attentionFragment;

	private TextView managerView;

	private View titleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_attention_activity);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		showList();
		setupTitle();
	}

	private void showList() {
		Fragment restored = getSupportFragmentManager().findFragmentById(R.id.list_content);
		if (restored instanceof GameAttentionFragment) {
			attentionFragment = (GameAttentionFragment) restored;
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		attentionFragment = new GameAttentionFragment();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.list_content, attentionFragment);
		ft.commit();
	}

	private void setupTitle() {
		titleLayout = findViewById(R.id.main_title_layout);
		TitleBarUtil.setTitleText(titleLayout, getResources().getString(R.string.game_attention_title));
		TitleBarUtil.setTitleReturnListener(titleLayout, this);
		// The right view must be added before manager_tv can be found below; that lookup searches
		// the whole window, not just the title layout.
		TitleBarUtil.addTitleRightView(this, titleLayout, R.layout.attention_collection_manage_btn_bg);
		TitleBarUtil.setTitleColor(titleLayout, Color.parseColor("#ffffff"));
		TitleBarUtil.setTitleBackgroundColor(titleLayout, Color.parseColor("#5677fc"));
		TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.main_back_white_selector);
		managerView = (TextView) findViewById(R.id.manager_tv);
		managerView.setOnClickListener(this);
		// Hidden from the start; nothing in this class makes it visible again.
		managerView.setVisibility(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes the activity and then still falls through to the base onKeyDown, whose
			// result is returned for every key.
			finish();
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Returns null until setupTitle has run in onCreate.
	 */
	public TextView getManagerView() {
		return managerView;
	}

	@Override
	public void onClick(View v) {
		final int vId = v.getId();
		if (vId == R.id.title_turn_return) {
			finish();
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
		} else if (vId == R.id.manager_tv) {
			attentionFragment.toggleManage();
			// The label follows the state after the toggle: it reads 完成 while managing and 管理
			// otherwise.
			if (attentionFragment.isManaging()) {
				managerView.setText("完成");
			} else {
				managerView.setText("管理");
			}
		}
	}

}
