/*
 * Loads the shown user's info once in onCreate, and again whenever a RelationListener event names
 * the same user, so the follow button always shows the server's answer. resultCallBack keeps the
 * model in userInfo and fills the header, and showRelationship turns its relationship code into
 * the button text. A tap on the follow button only hands the request to QaManager and changes
 * nothing on screen; the relation event that follows triggers the reload. The listener is
 * registered only between onResume and onPause.
 */
package com.sina.sinaraider.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.UserPageRequestModel;
import com.sina.sinaraider.returnmodel.OtherUserInfoModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.QaManager;
import com.sina.sinaraider.usercredit.RelationListener;
import com.sina.sinaraider.usercredit.RelationType;
import com.sina.sinaraider.util.ActivityLauncher;
import com.sina.sinaraider.util.TitleBarUtil;

/**
 * Another user's page (extra "user_gid"): the profile and counts of user/other_user_info, links to the
 * user's fans and followed users, and the follow button (following asks nothing; unfollowing asks for a
 * confirmation, which RaiderBaseActivity shows). The relation the server reports comes back through
 * RelationListener.
 */
public class OtherUserActivity extends RaiderBaseActivity implements View.OnClickListener, RelationListener,
		ResultCallBackListener {

	/**
	 * Read from the "user_gid" extra, and compared with the uid of every relation event.
	 */
	String userGid;
	/**
	 * Null until the first successful reply, and the follow button ignores taps until then.
	 */
	OtherUserInfoModel userInfo;
	private SimpleDraweeView avatar;
	private TextView nicknameText;
	private TextView levelText;
	private TextView attendCountText;
	private TextView fansCountText;
	private TextView answerCountText;
	/**
	 * showRelationship makes it visible once data has arrived.
	 */
	private TextView attentionButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_user_activity);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		userGid = getIntent().getStringExtra("user_gid");
		View titleLayout = findViewById(R.id.title_layout);
		TitleBarUtil.setTitle(titleLayout, R.string.user_other_title);
		TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.main_back_icon_selector);
		TitleBarUtil.setTitleReturnListener(titleLayout, this);
		avatar = (SimpleDraweeView) findViewById(R.id.user_header_avatar);
		nicknameText = (TextView) findViewById(R.id.user_nickname);
		levelText = (TextView) findViewById(R.id.tv_level);
		attendCountText = (TextView) findViewById(R.id.tv_attend_count);
		attendCountText.setOnClickListener(this);
		fansCountText = (TextView) findViewById(R.id.tv_fans_count);
		fansCountText.setOnClickListener(this);
		answerCountText = (TextView) findViewById(R.id.tv_answer_count);
		attentionButton = (TextView) findViewById(R.id.tv_attention);
		attentionButton.setOnClickListener(this);
		requestUserInfo(userGid, this);
	}

	/** Asks user/other_user_info for the user uid (with one's session, so the relationship is one's own). */
	static void requestUserInfo(String uid, ResultCallBackListener callback) {
		// Static so that OwnerUserActivity can reuse it with its own guid and callback.
		UserPageRequestModel model = new UserPageRequestModel(ApiConstants.apiBaseUrl, ApiConstants.otherUserInfoPath);
		// The current session's guid, gtoken and deadline go with the request, so the relationship
		// in the reply is one's own.
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		model.setUid(uid);
		// Every cache is off, so each call reaches the server and the counts and relationship are
		// current.
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setReadCache(false)
				.setWriteCache(false).setDbCacheEnabled(false).setReturnDataClassType(ReturnDataClassTypeEnum.object)
				.setReturnModelClass(OtherUserInfoModel.class);
		// The reply arrives at callback.resultCallBack.
		RequestDispatcher.sendRequest(true, model, builder, callback, null);
	}

	@Override
	public void resultCallBack(TaskModel taskModel) {
		// A reply that arrives after finish, has a non-success code or carries no model is
		// dropped, and the screen keeps what it shows.
		if (isFinishing() || !ApiConstants.successCode.equals(taskModel.getResult())
				|| taskModel.getReturnModel() == null) {
			return;
		}
		userInfo = (OtherUserInfoModel) taskModel.getReturnModel();
		// An empty head URL leaves the avatar as it was.
		if (!TextUtils.isEmpty(userInfo.getHeadUrl())) {
			avatar.setImageURI(Uri.parse(userInfo.getHeadUrl()));
		}
		nicknameText.setText(userInfo.getName());
		levelText.setText(getString(R.string.user_level, userInfo.getULevel()));
		attendCountText.setText(getString(R.string.user_attend_count, userInfo.getTotalAttenCount()));
		fansCountText.setText(getString(R.string.user_fans_count, userInfo.getTotalFansCount()));
		answerCountText.setText(getString(R.string.user_answer_count, userInfo.getAnswerCount()));
		showRelationship();
	}

	void showRelationship() {
		// The code is compared with RelationType ordinals, so the server's numbers must follow the
		// enum's order. Mutual gives the cross text, one-way gives the one-way text, and anything
		// else gives the add text.
		int relationship = userInfo.getRelationship();
		attentionButton.setText(relationship == RelationType.CROSSATTENTIONED.ordinal() ? R.string.user_attention_cross
				: relationship == RelationType.ONEWAYATTENTIONED.ordinal() ? R.string.user_attention_one_way
						: R.string.user_attention_add);
		attentionButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Events that happen while the screen is paused are not received, and onResume sends no
		// new request.
		RunningEnvironment.getInstance().addUIListener(RelationListener.class, this);
	}

	@Override
	protected void onPause() {
		RunningEnvironment.getInstance().removeUIListener(RelationListener.class, this);
		super.onPause();
	}

	@Override
	public void onRelation(String uid, RelationType type) {
		// Events about other users are ignored. For this user the info is reloaded instead of
		// applying type locally.
		if (userGid.equals(uid)) {
			requestUserInfo(userGid, this);
		}
	}

	@Override
	public void onRelationRemoved(String uid) {
		// A removed relation likewise reloads the info, so the button falls back to whatever the
		// server now reports.
		if (userGid.equals(uid)) {
			requestUserInfo(userGid, this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_turn_return) {
			TitleBarUtil.goBack(this);
		} else if (id == R.id.tv_attend_count) {
			ActivityLauncher.openAttendPage(userGid, this);
		} else if (id == R.id.tv_fans_count) {
			ActivityLauncher.openFansPage(userGid, this);
		} else if (id == R.id.tv_attention && userInfo != null) {
			// Without a login the tap only starts the login, and the user must tap again
			// afterwards.
			if (!UserManager.getInstance().isLogin()) {
				UserManager.getInstance().doLogin(this);
			} else if (userInfo.getRelationship() == RelationType.UNATTENTIONED.ordinal()) {
				QaManager.getInstance().requestToAttentionUser(userGid);
			} else {
				QaManager.getInstance().requestToUnAttentionUser(userGid);
			}
		}
	}
}
