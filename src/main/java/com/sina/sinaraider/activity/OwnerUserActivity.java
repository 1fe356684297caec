/*
 * The profile header is read from UserManager in onResume. The counts come from the same
 * user/other_user_info request OtherUserActivity uses, sent with one's own guid. Both are redone
 * on every resume, so they follow edits made on other screens. The five tabs share one content
 * area: tabFragments keeps each tab's fragment by index, and showTab hides the old one and shows
 * or creates the new one under the tag "tab"+index so it can be found after a recreation. The
 * withdraw entry's visibility is decided again on each resume, and a tap on it runs a
 * GestureStateCheck made lazily.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.fragment.MyAnswersFragment;
import com.sina.sinaraider.fragment.MyAttentionQuestionsFragment;
import com.sina.sinaraider.fragment.MyCollectAnswerFragment;
import com.sina.sinaraider.fragment.RewardRecordIncomeFragment;
import com.sina.sinaraider.fragment.RewardRecordOutcomeFragment;
import com.sina.sinaraider.returnmodel.OtherUserInfoModel;
import com.sina.sinaraider.sharesdk.LogoutListener;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.ConfigurationManager;
import com.sina.sinaraider.util.ActivityLauncher;
import com.sina.sinaraider.util.TitleBarUtil;

/**
 * One's own page: the profile (kept by UserManager), the counts of user/other_user_info, links to one's
 * followed users, fans, the profile editor, the user search and the settings, and tabs of one's answers, followed
 * questions, collected answers and the rewards received and paid, beside them the withdraw entry while the app
 * config allows withdrawing (through the tipping password's check, GestureStateCheck).
 */
public class OwnerUserActivity extends RaiderBaseActivity implements View.OnClickListener, ResultCallBackListener,
		LogoutListener {

	/**
	 * Order matters: index i is the tab that createTab(i) builds, and it is also the suffix of its
	 * tag "tab"+i.
	 */
	private static final int[] TAB_IDS = { R.id.tab_answers, R.id.tab_questions, R.id.tab_collects, R.id.tab_income,
			R.id.tab_outcome };

	/**
	 * A null entry is a tab not yet opened, and showTab fills it lazily.
	 */
	final Fragment[] tabFragments = new Fragment[TAB_IDS.length];
	/**
	 * -1 until the first showTab, which then also recovers fragments kept from a former instance.
	 */
	int currentTab = -1;
	private SimpleDraweeView avatar;
	private TextView nicknameText;
	private TextView levelText;
	private TextView attendCountText;
	private TextView fansCountText;
	/**
	 * Made on the first withdraw tap and reused afterwards.
	 */
	GestureStateCheck withdrawCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.owner_user_activity);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		View titleLayout = findViewById(R.id.title_layout);
		TitleBarUtil.setTitle(titleLayout, R.string.user_owner_title);
		TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.main_back_icon_selector);
		TitleBarUtil.setTitleReturnListener(titleLayout, this);
		avatar = (SimpleDraweeView) findViewById(R.id.user_header_avatar);
		nicknameText = (TextView) findViewById(R.id.user_nickname);
		levelText = (TextView) findViewById(R.id.tv_level);
		attendCountText = (TextView) findViewById(R.id.tv_attend_count);
		fansCountText = (TextView) findViewById(R.id.tv_fans_count);
		for (int id : new int[] { R.id.tv_attend_count, R.id.tv_fans_count, R.id.tv_edit, R.id.tv_search, R.id.tv_setting,
				R.id.tv_withdraw }) {
			findViewById(id).setOnClickListener(this);
		}
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		// The answers tab is shown first.
		showTab(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// LogoutListener events arrive only while the screen is in front.
		RunningEnvironment.getInstance().addUIListener(LogoutListener.class, this);
		showProfile();
		// The withdraw entry is re-checked on every resume, so a change to the config shows up
		// when the user returns.
		findViewById(R.id.tv_withdraw).setVisibility(ConfigurationManager.getInstance().withdrawCash() ? View.VISIBLE
				: View.GONE);
		// The counts are fetched again on each resume, so they follow follows and answers made
		// elsewhere.
		OtherUserActivity.requestUserInfo(UserManager.getInstance().getCurrentGuid(), this);
	}

	@Override
	protected void onPause() {
		RunningEnvironment.getInstance().removeUIListener(LogoutListener.class, this);
		super.onPause();
	}

	void showProfile() {
		String headUrl = UserManager.getInstance().getCurrentHeadUrl();
		if (!TextUtils.isEmpty(headUrl)) {
			avatar.setImageURI(Uri.parse(headUrl));
		}
		nicknameText.setText(UserManager.getInstance().getCurrentNickName());
		levelText.setText(getString(R.string.user_level, UserManager.getInstance().getCurrentLevel()));
	}

	/** The counts of one's page. */
	@Override
	public void resultCallBack(TaskModel taskModel) {
		// A late, failed or empty reply leaves the old counts in place.
		if (isFinishing() || !ApiConstants.successCode.equals(taskModel.getResult())
				|| taskModel.getReturnModel() == null) {
			return;
		}
		OtherUserInfoModel info = (OtherUserInfoModel) taskModel.getReturnModel();
		attendCountText.setText(getString(R.string.user_attend_count, info.getTotalAttenCount()));
		fansCountText.setText(getString(R.string.user_fans_count, info.getTotalFansCount()));
		((TextView) findViewById(R.id.tab_answers)).setText(getString(R.string.user_tab_answers, info.getAnswerCount()));
		((TextView) findViewById(R.id.tab_questions)).setText(getString(R.string.user_tab_questions,
				info.getAttentionCount()));
		((TextView) findViewById(R.id.tab_collects)).setText(getString(R.string.user_tab_collects,
				info.getCollectCount()));
	}

	/** The profile changed (UserManager's sync, e.g. after an edit). */
	@Override
	public void onFailed(String account) {
		showProfile();
	}

	void showTab(int index) {
		// Tapping the tab already shown does nothing.
		if (index == currentTab) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentTab >= 0) {
			transaction.hide(tabFragments[currentTab]);
			findViewById(TAB_IDS[currentTab]).setSelected(false);
		} else {
			// This runs only on the first call. After a recreation the manager may already hold
			// tabs under "tab"+i, so they go back into the array and all but the wanted one are
			// hidden. For example, with tabs 0 and 3 restored, showTab(0) hides 3 and shows 0.
			for (int i = 0; i < TAB_IDS.length; i++) {
				tabFragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
				if (tabFragments[i] != null && i != index) {
					transaction.hide(tabFragments[i]);
				}
			}
		}
		// An unopened tab is created and added once, and later visits only show it, so its
		// fragment and contents are kept between switches.
		if (tabFragments[index] == null) {
			tabFragments[index] = createTab(index);
			transaction.add(R.id.tab_content, tabFragments[index], "tab" + index);
		} else {
			transaction.show(tabFragments[index]);
		}
		transaction.commit();
		findViewById(TAB_IDS[index]).setSelected(true);
		currentTab = index;
	}

	/**
	 * Any index above 3 gives the outcome tab, which is the last entry of TAB_IDS.
	 */
	static Fragment createTab(int index) {
		switch (index) {
		case 0:
			return new MyAnswersFragment();
		case 1:
			return new MyAttentionQuestionsFragment();
		case 2:
			return new MyCollectAnswerFragment();
		case 3:
			return new RewardRecordIncomeFragment();
		default:
			return new RewardRecordOutcomeFragment();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_turn_return) {
			TitleBarUtil.goBack(this);
		} else if (id == R.id.tv_attend_count) {
			ActivityLauncher.openAttendPage(UserManager.getInstance().getCurrentGuid(), this);
		} else if (id == R.id.tv_fans_count) {
			ActivityLauncher.openFansPage(UserManager.getInstance().getCurrentGuid(), this);
		} else if (id == R.id.tv_edit) {
			startActivity(new Intent(this, UserInfoEditActivity.class));
		} else if (id == R.id.tv_search) {
			startActivity(new Intent(this, SearchUserActivity.class));
		} else if (id == R.id.tv_setting) {
			startActivity(new Intent(this, SettingActivity.class));
		} else if (id == R.id.tv_withdraw) {
			if (withdrawCheck == null) {
				withdrawCheck = new GestureStateCheck(this) {
					@Override
					protected void goOn(Class<?> next) {
						// next is the screen GestureStateCheck picks, and "to" 2000 marks the flow
						// as a withdrawal for that screen.
						startActivity(new Intent(OwnerUserActivity.this, next).putExtra("to", 2000));
					}
				};
			}
			withdrawCheck.request();
		} else {
			// Any other id is matched against TAB_IDS; the title and link ids are handled above.
			for (int i = 0; i < TAB_IDS.length; i++) {
				if (id == TAB_IDS[i]) {
					showTab(i);
				}
			}
		}
	}
}
