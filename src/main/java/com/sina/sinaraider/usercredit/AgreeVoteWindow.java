/*
 * Pop-up for agreeing or disagreeing with an answer; setVoteData must fill the ids and the current
 * state before it is shown. When confirmRequired is false, a tap asks a logged-out user to log in.
 * Otherwise it passes through NetworkGuard, which runs AgreeVoteRunnable or DisagreeVoteRunnable.
 * These send the request, and their result callbacks update the counts and flags and call
 * finishVote and dismiss. When confirmRequired is true, the state flips locally with no request.
 * The agreed and disagreed flags, the counts and voteInProgress are shared with those helper
 * classes.
 */
package com.sina.sinaraider.usercredit;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.overlay.utils.LogUtils;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.MessageDialogBuilder;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.AnswerPraiseOrCaiRequestModel;
import com.sina.sinaraider.returnmodel.VoteReturnModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;

/**
 * 问答解答赞同/反对的弹层
 *
 */
public class AgreeVoteWindow extends VoteWindowBase implements
		OnClickListener {

	ImageView agreeIcon;
	ImageView disagreeIcon;
	TextView agreeLabel;
	TextView disagreeLabel;

	/**
	 * When true, a tap toggles the state and reports it without contacting the server.
	 */
	boolean confirmRequired = false;
	/**
	 * Set by the vote runnables and cleared by the reset runnables 800 ms later; onClick ignores
	 * taps while it is set.
	 */
	boolean voteInProgress = false;

	String questionId;
	String answerId;
	String newsId;
	/**
	 * Each transition in this class and its callbacks that sets one of these flags clears the
	 * other.
	 */
	boolean agreed;
	boolean disagreed;
	/**
	 * Filled from the server reply on success. The local toggle path passes the current values on
	 * unchanged.
	 */
	int agreeCount;
	int combatCount;

	public AgreeVoteWindow(Activity activity, int rid) {
		super(activity, rid);
	}

	public AgreeVoteWindow(Activity activity) {
		this(activity, R.layout.vote_windowattacher);
	}

	public void setVoteData(String questionId, String answerId, String newsId,
			boolean agreed, boolean disagreed) {
		this.questionId = questionId;
		this.answerId = answerId;
		this.newsId = newsId;
		this.agreed = agreed;
		this.disagreed = disagreed;
	}

	@Override
	public void initView(View view) {
		view.findViewById(R.id.popup_animation_layout).setOnClickListener(
				new VoteWindowClickListener(this));
		agreeIcon = (ImageView) view.findViewById(R.id.iv_agreed);
		agreeIcon.setOnClickListener(this);
		disagreeIcon = (ImageView) view.findViewById(R.id.iv_noagreed);
		disagreeIcon.setOnClickListener(this);
		agreeLabel = (TextView) view.findViewById(R.id.agreeText);
		disagreeLabel = (TextView) view.findViewById(R.id.disagreeText);
	}

	@Override
	public void onShow(View view) {
		super.onShow(view);
		refreshVoteIcons();
	}

	protected void refreshVoteIcons() {
		// If both flags were ever true, the agreed branch wins. The labels are optional in the
		// layout, so they are null-checked.
		if (!agreed && !disagreed) {
			agreeIcon.setImageResource(R.drawable.excellent_gray_up);
			disagreeIcon.setImageResource(R.drawable.excellent_gray_down);

			if (agreeLabel != null && disagreeLabel != null) {
				agreeLabel.setText("赞同");
				disagreeLabel.setText("反对");
			}
		} else if (agreed) {
			agreeIcon.setImageResource(R.drawable.excellent_blue_up);
			disagreeIcon.setImageResource(R.drawable.excellent_gray_down);

			if (agreeLabel != null && disagreeLabel != null) {
				agreeLabel.setText("已赞同");
				disagreeLabel.setText("反对");
			}
		} else {
			agreeIcon.setImageResource(R.drawable.excellent_gray_up);
			disagreeIcon.setImageResource(R.drawable.excellent_blue_down);

			if (agreeLabel != null && disagreeLabel != null) {
				agreeLabel.setText("赞同");
				disagreeLabel.setText("已反对");
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Drops taps while a request from an earlier tap is still inside its 800 ms window.
		if (voteInProgress) {
			return;
		}

		int id = v.getId();
		if (R.id.iv_agreed == id) {
			if (!confirmRequired) {
				if (!UserManager.getInstance().isLogin()) {
					UserManager.getInstance().doLogin(this.getHostActivity());
				} else {
					// NetworkGuard runs the runnable at once, and only if a network is available;
					// otherwise it shows a no-network message.
					new NetworkGuard(this.getHostActivity(), new AgreeVoteRunnable(this));
				}
			} else {
				// Local toggle: agreed=true, disagreed=false becomes agreed=false with disagreed
				// left false.
				agreed = !agreed;
				if (disagreed) {
					disagreed = disagreed ? false : true;
				}

				finishVote();
				this.dismiss();
			}
		} else if (R.id.iv_noagreed == id) {
			if (!confirmRequired) {
				if (!UserManager.getInstance().isLogin()) {
					UserManager.getInstance().doLogin(this.getHostActivity());
				} else {
					new NetworkGuard(this.getHostActivity(), new DisagreeVoteRunnable(this));
				}
			} else {
				disagreed = !disagreed;
				if (agreed) {
					agreed = agreed ? false : true;
				}

				finishVote();
				this.dismiss();
			}
		}
	}

	protected void requestAgreeVote() {
		// The request asks for the opposite of the current state. Type 1 sets the vote and type 0
		// cancels it, so agreed=true sends type 0.
		boolean targetState = false;
		if (!agreed) {
			targetState = true;
		}

		if (targetState) {
			LogUtils.d("VWA", "调赞同确定接口");
		} else {
			LogUtils.d("VWA", "调赞同取消接口");
		}

		// GET request with caching on, no loading indicator, no retry and a timeout of 20, parsed
		// into a VoteReturnModel.
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get)
				.setCacheEnabled(true).setShowLoading(false).setRetry(false).setTimeout(20)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object)
				.setReturnModelClass(VoteReturnModel.class);
		AnswerPraiseOrCaiRequestModel model = new AnswerPraiseOrCaiRequestModel(
				ApiConstants.apiBaseUrl, ApiConstants.qaPraiseOperatePath);
		model.setNewsid(newsId);
		model.setType(targetState ? 1 : 0);

		// Credentials are attached only while logged in. onClick reaches this method only after
		// its own login check.
		if (UserManager.getInstance().isLogin()) {
			model.setGtoken(UserManager.getInstance().getCurrentGtoken());
			model.setGuid(UserManager.getInstance().getCurrentGuid());
			model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		}

		// The callback changes local state only on a success code, so a failed request leaves the
		// icons as they were.
		RequestDispatcher.sendRequest(true, model, builder,
				new AgreeVoteResultCallback(this), null);
	}

	protected void requestDisagreeVote() {
		boolean targetState = false;
		// Mirrors requestAgreeVote, but uses the disagree path and the disagreed flag;
		// disagreed=false sends type 1.
		if (!disagreed) {
			targetState = true;
		}

		if (targetState) {
			LogUtils.d("VWA", "调反对确定接口");
		} else {
			LogUtils.d("VWA", "调反对取消接口");
		}

		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get)
				.setCacheEnabled(true).setShowLoading(false).setRetry(false).setTimeout(20)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object)
				.setReturnModelClass(VoteReturnModel.class);
		AnswerPraiseOrCaiRequestModel model = new AnswerPraiseOrCaiRequestModel(
				ApiConstants.apiBaseUrl, ApiConstants.qaCaiOperatePath);
		model.setNewsid(newsId);
		model.setType(targetState ? 1 : 0);

		if (UserManager.getInstance().isLogin()) {
			model.setGtoken(UserManager.getInstance().getCurrentGtoken());
			model.setGuid(UserManager.getInstance().getCurrentGuid());
			model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		}

		RequestDispatcher.sendRequest(true, model, builder,
				new DisagreeVoteResultCallback(this), null);
	}

	/**
	 * Call this after the flags have changed. It redraws the icons only while the window is
	 * visible and confirms only if the activity is alive. Listeners are then notified through
	 * QaManager with the new flags and counts.
	 */
	protected void finishVote() {
		if (isShowing()) {
			refreshVoteIcons();
		}

		if (getHostActivity() != null && !getHostActivity().isFinishing()) {
			new MessageDialogBuilder(getHostActivity()).setMessage("操作成功").show();
		}

		QaManager.getInstance().notifyVoteStateChanged(questionId, answerId, newsId, 
				agreed, disagreed, agreeCount, combatCount);
	}
}
