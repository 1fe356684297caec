/*
 * Previews a chosen cover image behind the signed-in user's profile header and uploads it when the
 * user confirms. onCreate reads the CoverImageModel from the intent, onCreateView binds the views
 * once, and onResume registers the fragment for account events and fills the header from
 * UserManager. Those listener callbacks refresh parts of the header until onPause removes them.
 * The confirm button hands a CoverUploadRunnable to NetworkGuard. That runnable and
 * CoverUploadCallback read loadingDialog and coverModel from here, and CoverLayoutListener reads
 * rootView, topLayout and scrollView to size the zoom header.
 */
package com.sina.sinaraider.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.sinaraider.activity.WaitDialog;
import com.sina.sinaraider.custom.view.pulltozoom.PullToZoomScrollViewEx;
import com.sina.sinaraider.returnmodel.CoverImageModel;
import com.sina.sinaraider.sharesdk.LogoutListener;
import com.sina.sinaraider.sharesdk.ResultCallbackListener;
import com.sina.sinaraider.sharesdk.TokenListener;
import com.sina.sinaraider.sharesdk.TokenReceivedListener;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.sharesdk.UserRemoveListener;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.Money;
import com.sina.sinaraider.usercredit.NetworkGuard;
import com.sina.sinaraider.util.TitleBarUtil;

public final class CoverPreviewFragment extends AskBaseFragment implements
		View.OnClickListener, ResultCallbackListener, TokenListener, LogoutListener,
		TokenReceivedListener, UserRemoveListener {
	private TextView sureButton;
	private TextView cancelButton;
	private View titleBackButton;
	/**
	 * Created in onCreate, before the views; initViews sets its title, and the upload classes show
	 * and dismiss it.
	 */
	WaitDialog loadingDialog;

	private TextView nicknameText;
	private TextView levelText;
	private TextView attendCountText;
	private TextView fansCountText;
	private SimpleDraweeView zoomImage;
	private ImageView medalIcon;
	private TextView rewardText;
	private ProgressBar progressBar;
	private TextView progressText;
	private SimpleDraweeView avatar;

	/**
	 * Package-visible so that CoverLayoutListener can size this header from topLayout.
	 */
	PullToZoomScrollViewEx scrollView;
	ViewGroup topLayout;
	/**
	 * Null when the intent carries no cover model; loadCoverImage and the confirm button then do
	 * nothing.
	 */
	CoverImageModel coverModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadCoverFromIntent();
		if (loadingDialog == null) {
			loadingDialog = new WaitDialog(getActivity());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View result = null;
		// A rootView built earlier is reused as it is when needsCreate reports false.
		if (!needsCreate()) {
			result = rootView;
		} else {
			rootView = inflater.inflate(R.layout.cover_preview_fragment,
					container, false);
			initViews();
			result = rootView;
		}
		return result;
	}

	private void loadCoverFromIntent() {
		// getParcelableExtra gives null when the extra is missing.
		if (getActivity().getIntent() != null) {
			coverModel = (CoverImageModel) getActivity().getIntent()
					.getParcelableExtra("cover_model");
		}
	}

	private void initViews() {
		initTitleBar(rootView);
		avatar = (SimpleDraweeView) rootView.findViewById(R.id.user_header_avatar);
		nicknameText = (TextView) rootView
				.findViewById(R.id.user_nickname);
		levelText = (TextView) rootView.findViewById(R.id.tv_level);
		medalIcon = (ImageView) rootView.findViewById(R.id.iv_medalLevel);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
		progressText = (TextView) rootView.findViewById(R.id.tv_progress);

		scrollView = (PullToZoomScrollViewEx) rootView
				.findViewById(R.id.scroll_view);
		scrollView.setZoomEnabled(true);

		attendCountText = (TextView) rootView
				.findViewById(R.id.tv_attend_count);
		fansCountText = (TextView) rootView
				.findViewById(R.id.tv_fans_count);
		rewardText = (TextView) rootView
				.findViewById(R.id.tv_reward_value);
		topLayout = (ViewGroup) rootView
				.findViewById(R.id.personal_top_layout);
		zoomImage = (SimpleDraweeView) rootView
				.findViewById(R.id.iv_zoom);
		sureButton = (TextView) rootView.findViewById(R.id.tv_sure);
		sureButton.setOnClickListener(this);
		cancelButton = (TextView) rootView.findViewById(R.id.tv_cancel);
		cancelButton.setOnClickListener(this);

		// Safe to set here only because loadingDialog already exists from onCreate.
		loadingDialog.setTitleResId(R.string.userinfo_cover_uploading);
	}

	private void loadCoverImage() {
		// Needs both a model and a non-empty image URL; otherwise the zoom image keeps whatever it
		// showed before.
		if (coverModel != null
				&& !TextUtils.isEmpty(coverModel.getAbsImage())) {
			zoomImage.setImageURI(Uri.parse(coverModel.getAbsImage()));
		}
	}

	/**
	 * Listeners are added in onResume and removed in reverse order in onPause, so callbacks reach this
	 * fragment only between those two calls.
	 */
	@Override
	public void onResume() {
		super.onResume();
		RunningEnvironment.getInstance().addUIListener(
				LogoutListener.class, this);
		RunningEnvironment.getInstance().addUIListener(
				ResultCallbackListener.class, this);
		RunningEnvironment.getInstance().addUIListener(
				UserRemoveListener.class, this);
		RunningEnvironment.getInstance().addUIListener(
				TokenReceivedListener.class, this);
		RunningEnvironment.getInstance().addUIListener(
				TokenListener.class, this);

		// Runs on every onResume() so user data changed elsewhere is shown on return.
		refreshAll();
	}

	@Override
	public void onPause() {
		RunningEnvironment.getInstance().removeUIListener(
				TokenListener.class, this);
		RunningEnvironment.getInstance().removeUIListener(
				TokenReceivedListener.class, this);
		RunningEnvironment.getInstance().removeUIListener(
				UserRemoveListener.class, this);
		RunningEnvironment.getInstance().removeUIListener(
				ResultCallbackListener.class, this);
		RunningEnvironment.getInstance().removeUIListener(
				LogoutListener.class, this);
		super.onPause();
	}

	private void refreshAll() {
		updateAvatar();
		updateNickname();
		updateLevel();
		// Registers a fresh one-shot layout listener on each call, so the header is resized after
		// the next layout pass.
		measureTopLayout();
		updateCounts();
		loadCoverImage();
	}

	/**
	 * Each view is skipped when null; the reward text puts the cash value into the
	 * user_reward_yuan format string.
	 */
	private void updateCounts() {
		if (attendCountText != null) {
			String attend = String.valueOf(UserManager.getInstance()
					.getCurrentAttentionCount());
			attendCountText.setText(attend);
		}

		if (fansCountText != null) {
			String fans = String.valueOf(UserManager.getInstance()
					.getCurrentFansCount());
			fansCountText.setText(fans);
		}

		if (rewardText != null) {
			Money money = UserManager.getInstance().getCurrentCash();
			rewardText.setText(String.format(
					getActivity().getString(R.string.user_reward_yuan),
					money.getValue()));
		}
	}

	private void measureTopLayout() {
		ViewTreeObserver observer = rootView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new CoverLayoutListener(this));
	}

	private void updateAvatar() {
		String links = UserManager.getInstance()
				.getCurrentHeadUrl();
		// An empty or null URL leaves the current avatar in place.
		if (!TextUtils.isEmpty(links)) {
			avatar.setImageURI(Uri.parse(links));
		}
	}

	private void updateNickname() {
		String nickname = UserManager.getInstance()
				.getCurrentNickName();
		// A missing name clears the text rather than keeping an old one.
		if (nickname != null && nickname.length() > 0) {
			nicknameText.setText(nickname);
		} else {
			nicknameText.setText(new String());
		}
	}

	private void updateLevel() {
		int level = UserManager.getInstance().getCurrentLevel();
		int medalLevel = UserManager.getInstance()
				.getCurrentMedalLevel();

		// The level text is always shown, even at level 0; the medal shows only for medalLevel 1.
		levelText.setText("LV" + level);
		levelText.setVisibility(View.VISIBLE);
		if (medalLevel == 1) {
			medalIcon.setVisibility(View.VISIBLE);
		} else {
			medalIcon.setVisibility(View.GONE);
		}

		// The bar gets the experience percent, and the label gets the reference text, both from
		// UserManager.
		int progress = UserManager.getInstance()
				.getCurrentExperiencePercent();
		progressBar.setProgress(progress);
		String reference = UserManager.getInstance()
				.getCurrentExperienceReference();
		progressText.setText(reference);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.title_turn_return) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_still,
					R.anim.push_right_out);
		} else if (viewId == R.id.tv_sure) {
			// Uploads only when the model has both an id and an image; the upload request sends
			// the id.
			if (coverModel != null
					&& !TextUtils.isEmpty(coverModel.getAbsId())
					&& !TextUtils.isEmpty(coverModel.getAbsImage())) {
				new NetworkGuard(getActivity(),
						new CoverUploadRunnable(this));
			}
		} else if (viewId == R.id.tv_cancel) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_still,
					R.anim.push_right_out);
		}
	}

	private void initTitleBar(View window) {
		View titleLayout = window.findViewById(R.id.top_view);
		TitleBarUtil.setTitleBackground(titleLayout,
				R.color.title_view_back);
		TitleBarUtil.setTitleColor(titleLayout, getActivity()
				.getResources().getColor(R.color.white));
		TitleBarUtil.setTitleText(titleLayout, getActivity().getResources()
				.getString(R.string.cover_preview_title));
		titleBackButton = titleLayout.findViewById(R.id.title_turn_return);
		titleBackButton.setOnClickListener(this);
		TitleBarUtil.setTitleReturnIcon(titleLayout,
				R.drawable.back_meun);
	}

	@Override
	public void onTokenReceived(String result) {
		updateCounts();
	}

	@Override
	public void onUserRemoved(String result) {
		updateCounts();
	}

	@Override
	public void onResultReceived(String result) {
		updateLevel();
	}

	@Override
	public void onDataCleared(String result) {
		updateCounts();
	}

	@Override
	public void onFailed(String result) {
		updateAvatar();
		updateNickname();
		loadCoverImage();
	}
}
