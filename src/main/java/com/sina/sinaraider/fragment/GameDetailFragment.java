/*
 * Shows one game's detail page. onCreateView builds the views and reads gameId from the activity's
 * intent, requestDetail fetches the detail, and resultCallBack stores it in gameDetail and fills
 * the views through showDetail. gameDetail stays null until a detail has arrived, and until then
 * the follow and share buttons do nothing. Following and unfollowing take their direction from
 * GameAttentionManager's current list, and refreshAttendState redraws the label. The share panel
 * opened from the title bar is kept in sharePanel, so Back can close it before the page.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.push.intentbuilders.BaseRoyaltyIntentBuilder;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.callback.OneKeyShareView;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.LoadStateView;
import com.sina.sinaraider.custom.view.MessageDialogBuilder;
import com.sina.sinaraider.request.process.GameAttentionManager;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.GameDetailRequestModel;
import com.sina.sinaraider.returnmodel.GameDetailModel;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;
import com.sina.sinaraider.sharesdk.SinaRaiderShareManager;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.AppUtil;
import com.sina.sinaraider.util.TitleBarUtil;

/**
 * A game's page (extra gameId): api/game/detail_info, kept by GameDetailRequestCallback and shown from that
 * copy when the request fails; follow and unfollow through GameAttentionManager (a session is needed).
 */
public class GameDetailFragment extends AskBaseFragment implements View.OnClickListener, ResultCallBackListener {

	/**
	 * Read from the "gameId" extra when the view is created and on each new intent; sent with the
	 * request and used as the followed-games id.
	 */
	String gameId;
	/**
	 * The last detail shown. It is null before the first answer and right after onNewIntent, and
	 * the follow and share handlers check for that.
	 */
	GameDetailModel gameDetail;

	View titleLayout;
	LoadStateView loadState;
	SimpleDraweeView iconView;
	TextView nameView;
	TextView scoreView;
	TextView infoView;
	TextView attendView;
	TextView introView;
	TextView advantageView;
	TextView disadvantageView;
	LinearLayout screenshotsView;
	/**
	 * Created once per view and handed to the follow and unfollow callbacks.
	 */
	MessageDialogBuilder messageView;
	/**
	 * Set each time the share panel opens; getPopup reads it for the Back key.
	 */
	OneKeyShareView sharePanel;

	/**
	 * When needsCreate() is false, the view built before is returned as it is, so the views are
	 * not rebuilt and no second request goes out.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (!needsCreate()) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.game_detail_fragment, container, false);
		messageView = new MessageDialogBuilder(getActivity());
		titleLayout = rootView.findViewById(R.id.title_layout);
		TitleBarUtil.setTitle(titleLayout, R.string.game_detail_title);
		TitleBarUtil.setThemeTitleBar(titleLayout, this);
		// The share button comes from title_share_button, so it can be looked up only after that
		// layout is added to the title bar.
		TitleBarUtil.addTitleRightView(getActivity(), titleLayout, R.layout.title_share_button);
		titleLayout.findViewById(R.id.title_share).setOnClickListener(this);
		iconView = (SimpleDraweeView) rootView.findViewById(R.id.game_detail_icon);
		nameView = (TextView) rootView.findViewById(R.id.game_detail_name);
		scoreView = (TextView) rootView.findViewById(R.id.game_detail_score);
		infoView = (TextView) rootView.findViewById(R.id.game_detail_info);
		attendView = (TextView) rootView.findViewById(R.id.game_detail_attend);
		attendView.setOnClickListener(this);
		introView = (TextView) rootView.findViewById(R.id.game_detail_intro);
		advantageView = (TextView) rootView.findViewById(R.id.game_detail_advantage);
		disadvantageView = (TextView) rootView.findViewById(R.id.game_detail_disadvantage);
		screenshotsView = (LinearLayout) rootView.findViewById(R.id.game_detail_screenshots);
		loadState = new LoadStateView(getActivity());
		// This fragment is the listener given to the load-state view, so its retry button arrives
		// in onClick as custom_load_fail_button.
		loadState.attach((FrameLayout) rootView.findViewById(R.id.game_detail_frame), this);
		gameId = BaseRoyaltyIntentBuilder.getItemExtra(getActivity().getIntent(), "gameId");
		requestDetail();
		return rootView;
	}

	/**
	 * The old detail is dropped so that follow and share stay idle until the new game's answer
	 * comes. The request is sent only when onCreateView has already built loadState.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		gameId = BaseRoyaltyIntentBuilder.getItemExtra(intent, "gameId");
		gameDetail = null;
		if (rootView != null) {
			requestDetail();
		}
	}

	/**
	 * Sets the load state to 0 and sends an asynchronous GET to gameDetailInfoPath, with the cache
	 * neither read nor written. The parsed GameDetailModel comes back to resultCallBack, and a
	 * GameDetailRequestCallback for this fragment is passed alongside.
	 */
	void requestDetail() {
		loadState.setState(0);
		GameDetailRequestModel model = new GameDetailRequestModel(ApiConstants.apiBaseUrl,
				ApiConstants.gameDetailInfoPath);
		model.setGameId(gameId);
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setAsync(true)
				.setReadCache(false).setWriteCache(false).setReturnDataClassType(ReturnDataClassTypeEnum.object)
				.setReturnModelClass(GameDetailModel.class);
		RequestDispatcher.sendRequest(true, model, builder, this, new GameDetailRequestCallback(this));
	}

	/** The detail, or the stored copy GameDetailRequestCallback put in its place when the request failed. */
	@Override
	public void resultCallBack(TaskModel taskModel) {
		// The answer can come after the fragment has left its activity; without this check,
		// getString and getActivity in showDetail would fail.
		if (!isAdded()) {
			return;
		}
		GameDetailModel detail = (GameDetailModel) taskModel.getReturnModel();
		// A missing model leaves gameDetail and any detail already shown unchanged, and only sets
		// the load state to 1.
		if (detail == null) {
			loadState.setState(1);
			return;
		}
		gameDetail = detail;
		showDetail();
		loadState.setState(2);
	}

	/**
	 * Every view is set from gameDetail, so calling this again with a newer detail replaces the
	 * whole page.
	 */
	void showDetail() {
		TitleBarUtil.setTitleText(titleLayout, gameDetail.getAbstitle());
		if (!TextUtils.isEmpty(gameDetail.getAbsImage())) {
			iconView.setImageURI(Uri.parse(gameDetail.getAbsImage()));
		}
		nameView.setText(gameDetail.getAbstitle());
		scoreView.setText(getString(R.string.game_detail_score, emptyIfNull(gameDetail.getScore())));
		// Type words are joined by spaces, then price and size are added with " | " between parts.
		// For example, type ["RPG","Online"], price "Free" and an empty size give "RPG Online |
		// Free".
		StringBuilder info = new StringBuilder(TextUtils.join(" ", gameDetail.getType()));
		appendPart(info, gameDetail.getPrice());
		appendPart(info, gameDetail.getSize());
		infoView.setText(info.toString());
		introView.setText(emptyIfNull(gameDetail.getIntroduction()));
		advantageView.setText(TextUtils.join("\n", gameDetail.getAdvantageList()));
		disadvantageView.setText(TextUtils.join("\n", gameDetail.getDisadvantageList()));
		// Cleared first so that a reload does not add the screenshots a second time.
		screenshotsView.removeAllViews();
		// Each screenshot is a fixed 120 by 200 dp image with an 8 dp gap on its right, laid out
		// in the order the server lists them.
		int width = AppUtil.dpToPx(getActivity(), 120);
		int height = AppUtil.dpToPx(getActivity(), 200);
		for (String url : gameDetail.getScreenshot()) {
			SimpleDraweeView shot = new SimpleDraweeView(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			params.rightMargin = AppUtil.dpToPx(getActivity(), 8);
			screenshotsView.addView(shot, params);
			shot.setImageURI(Uri.parse(url));
		}
		// The follow label is redrawn last, from the followed-games list rather than from the
		// detail.
		refreshAttendState();
	}

	/**
	 * Empty or null parts are skipped, and the separator is added only when text already holds
	 * something. With no type words and a price of "Free", the result is "Free" with no leading "
	 * | ".
	 */
	private static void appendPart(StringBuilder text, String part) {
		if (!TextUtils.isEmpty(part)) {
			if (text.length() > 0) {
				text.append(" | ");
			}
			text.append(part);
		}
	}

	private static String emptyIfNull(String text) {
		return text == null ? "" : text;
	}

	/**
	 * Scans GameAttentionManager's sorted list in order, comparing each absId with gameId; the
	 * answer reflects that list at the moment of the call.
	 */
	boolean isAttended() {
		for (RaidersHomeGameModel game : GameAttentionManager.getInstance().getSortedGameList()) {
			if (game.getAbsId().equals(gameId)) {
				return true;
			}
		}
		return false;
	}

	/** The follow button as the followed games now stand. */
	void refreshAttendState() {
		if (attendView != null) {
			attendView.setText(isAttended() ? R.string.game_detail_attended : R.string.game_detail_attend);
		}
	}

	/** The game as the followed-games list keeps it. */
	RaidersHomeGameModel toGame() {
		RaidersHomeGameModel game = new RaidersHomeGameModel();
		game.setAbsId(gameId);
		game.setAbstitle(gameDetail.getAbstitle());
		game.setAbsImage(gameDetail.getAbsImage());
		game.setPackageURL(gameDetail.getPackageURL());
		return game;
	}

	/**
	 * Nothing happens before a detail has arrived. Without a session, only the login is started,
	 * so the user must tap again after logging in. The current list decides between follow and
	 * unfollow, and both send the game as toGame builds it.
	 */
	void toggleAttend() {
		if (gameDetail == null) {
			return;
		}
		if (!UserManager.getInstance().isLogin()) {
			UserManager.getInstance().doLogin(getActivity());
			return;
		}
		if (isAttended()) {
			GameAttentionManager.getInstance().requestToCancelAttentionGame(toGame(),
					new CancelAttendGameCallback(this, messageView));
		} else {
			GameAttentionManager.getInstance().requestToAttentionGame(toGame(),
					new AttendGameCallback(this, messageView));
		}
	}

	/**
	 * The share panel opens only once gameDetail holds a detail, and it is given the detail's
	 * title, share text, share URL and image.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_turn_return) {
			onBackPressedDefault();
		} else if (id == R.id.game_detail_attend) {
			toggleAttend();
		} else if (id == R.id.custom_load_fail_button) {
			requestDetail();
		} else if (id == R.id.title_share && gameDetail != null) {
			sharePanel = SinaRaiderShareManager.showPage(getActivity(),
					ShareManager.getInstance().getGamePageOneKeyShare(getActivity(), null), gameId,
					gameDetail.getAbstitle(), gameDetail.getShareContent(), gameDetail.getShareUrl(),
					gameDetail.getAbsImage());
		}
	}

	/*
	 * The back chain of GameDetailActivity: Back closes the share panel while it shows, else the page.
	 */

	public boolean hasBackHandler() {
		return false;
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Returns the panel only while it is still showing, so a closed panel no longer takes the Back
	 * key.
	 */
	public Object getPopup() {
		return sharePanel != null && sharePanel.isShowing() ? sharePanel : null;
	}

	public void dismissPopup() {
		sharePanel.close();
	}

	public boolean isSomethingOpen() {
		return false;
	}

	public void closeSomething() {
	}

	/**
	 * overridePendingTransition has to come right after finish() for the exit animation to replace
	 * the default one.
	 */
	public void onBackPressedDefault() {
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
	}
}
