/*
 * Loads a question and its answers from two independent requests and keeps them on one
 * pull-to-refresh list whose header holds the question. requestQuestion fills question and the
 * header. requestAnswers fills hotAnswers and newAnswers, which showAnswers joins into answers,
 * the list AnswerAdapter draws. Following a question, inviting and answering need a login and the
 * loaded question. Listeners registered in onCreate and removed in onDestroy let other screens
 * remove answers or force a reload. onNewIntent resets the same state and reloads for the new id.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.push.intentbuilders.BaseRoyaltyIntentBuilder;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.callback.OneKeyShareView;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.ItemListAdapter;
import com.sina.sinaraider.custom.view.LoadStateView;
import com.sina.sinaraider.fragment.InviteAnswerFragment;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.AnswerInfoRequestModel;
import com.sina.sinaraider.requestmodel.AnswerListRequestModel;
import com.sina.sinaraider.requestmodel.QuestionAttentionRequestModel;
import com.sina.sinaraider.returnmodel.QuestionDetailModel;
import com.sina.sinaraider.returnmodel.QuestionListModel;
import com.sina.sinaraider.returnmodel.QuestionModel;
import com.sina.sinaraider.sharesdk.SinaRaiderShareManager;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.ItemsListener;
import com.sina.sinaraider.usercredit.ManagedTripleListener;
import com.sina.sinaraider.usercredit.QaManager;
import com.sina.sinaraider.usercredit.QuestionType;
import com.sina.sinaraider.usercredit.ReportQuestionWindowAttacher;
import com.sina.sinaraider.util.DateUtil;
import com.sina.sinaraider.util.TitleBarUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 问题详情 (extras id, game_id when the caller knows the game, from): the question with its hot and
 * newest answers (more as the list is pulled up); following it, answering it (AnswerActivity) and
 * inviting users to answer it (InviteAnswerFragment over the page); its share panel also edits it
 * (AskActivity) and reports it. An answer opens AnswerDetailActivity. A deleted answer leaves the list;
 * a new answer to the question, or its edit, reloads it.
 */
public class QuestionDetailActivity extends RaiderBaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, ItemsListener,
		ManagedTripleListener {

	String questionId;
	String gameId;
	String from;
	QuestionDetailModel question;
	/**
	 * hotAnswers and newAnswers hold what the server sent; answers is always hot followed by
	 * newest, and only showAnswers rebuilds it.
	 */
	final List<QuestionModel> hotAnswers = new ArrayList<QuestionModel>();
	final List<QuestionModel> newAnswers = new ArrayList<QuestionModel>();
	final List<QuestionModel> answers = new ArrayList<QuestionModel>();
	/**
	 * The page number of the last successful answer reply; the next request asks for lastPage + 1.
	 */
	int lastPage;
	/**
	 * True while a follow request is in flight; follow() ignores taps until its callback clears
	 * the flag.
	 */
	boolean following;

	PullToRefreshListView listView;
	AnswerAdapter adapter;
	LoadStateView loadingView;
	View headerView;
	TextView titleView;
	TextView answerCountView;
	TextView followView;
	InviteAnswerFragment inviteFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		setContentView(R.layout.question_detail_activity);
		questionId = BaseRoyaltyIntentBuilder.getItemExtra(getIntent(), "id");
		gameId = getIntent().getStringExtra("game_id");
		from = getIntent().getStringExtra("from");

		View title = findViewById(R.id.title_layout);
		TitleBarUtil.setTitle(title, R.string.question_detail_title);
		TitleBarUtil.setTitleReturnIcon(title, R.drawable.main_back_icon_selector);
		TitleBarUtil.setTitleReturnListener(title, this);
		TitleBarUtil.addTitleRightView(this, title, R.layout.title_share_button);
		TextView share = (TextView) title.findViewById(R.id.title_share);
		share.setTextColor(getResources().getColor(R.color.detail_blue));
		share.setOnClickListener(this);

		listView = (PullToRefreshListView) findViewById(R.id.question_answer_list);
		// Pulling down reloads the question and page 1; pulling up asks for the next page of
		// newest answers.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		headerView = inflater.inflate(R.layout.question_detail_header, null);
		titleView = (TextView) headerView.findViewById(R.id.question_title);
		answerCountView = (TextView) headerView.findViewById(R.id.question_answer_count);
		followView = (TextView) headerView.findViewById(R.id.question_follow);
		followView.setOnClickListener(this);
		ListView list = listView.getRefreshableView();
		// The header is added before setAdapter, which older ListView versions require for header
		// views.
		list.addHeaderView(headerView);
		adapter = new AnswerAdapter();
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		findViewById(R.id.question_answer).setOnClickListener(this);
		findViewById(R.id.question_invite).setOnClickListener(this);
		loadingView = new LoadStateView(this);
		loadingView.attach((FrameLayout) findViewById(R.id.question_main), this);
		loadingView.setNoDataText(R.string.question_detail_no_answer);
		loadingView.setState(0);

		// Through these listeners other screens report deleted answers (onItemsRemoved) and
		// changed questions (onTriple); both are removed again in onDestroy.
		RunningEnvironment.getInstance().addUIListener(ItemsListener.class, this);
		RunningEnvironment.getInstance().addUIListener(ManagedTripleListener.class, this);
		// Both requests run in parallel, and each callback updates only its own part of the
		// screen.
		requestQuestion();
		requestAnswers(true);
	}

	/** Another question (a pushed one) while this screen is open: it shows that one. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the new question rather than the one the
		// screen was opened with.
		setIntent(intent);
		questionId = BaseRoyaltyIntentBuilder.getItemExtra(intent, "id");
		gameId = intent.getStringExtra("game_id");
		from = intent.getStringExtra("from");
		// Emptying the question and both answer lists before showAnswers keeps the old question's
		// answers off the screen while the new ones load.
		question = null;
		hotAnswers.clear();
		newAnswers.clear();
		showAnswers();
		loadingView.setState(0);
		requestQuestion();
		requestAnswers(true);
	}

	@Override
	protected void onDestroy() {
		RunningEnvironment.getInstance().removeUIListener(ItemsListener.class, this);
		RunningEnvironment.getInstance().removeUIListener(ManagedTripleListener.class, this);
		super.onDestroy();
	}

	/**
	 * Credentials are added only for a logged-in user; otherwise the request goes out without
	 * them.
	 */
	private static void setCredentials(AnswerInfoRequestModel model) {
		if (UserManager.getInstance().isLogin()) {
			model.setGuid(UserManager.getInstance().getCurrentGuid());
			model.setGtoken(UserManager.getInstance().getCurrentGtoken());
			model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		}
	}

	/**
	 * Every cache is off, so each request reaches the server; follow() passes null because its
	 * reply model is never read.
	 */
	private static RequestBuilder builder(Class<?> returnClass) {
		return new RequestBuilder().setHttpType(HttpTypeEnum.get).setCacheEnabled(false).setWriteCache(false)
				.setDbCacheEnabled(false).setReturnDataClassType(ReturnDataClassTypeEnum.object)
				.setReturnModelClass(returnClass);
	}

	void requestQuestion() {
		AnswerInfoRequestModel model = new AnswerInfoRequestModel(ApiConstants.apiBaseUrl,
				ApiConstants.qaQuestionInfoPath);
		model.setAbsId(questionId);
		setCredentials(model);
		RequestDispatcher.sendRequest(true, model, builder(QuestionDetailModel.class),
				new ResultCallBackListener() {
					@Override
					public void resultCallBack(TaskModel taskModel) {
						onQuestionResult(taskModel);
					}
				}, null);
	}

	void onQuestionResult(TaskModel taskModel) {
		// Replies that arrive after the screen has started closing are dropped.
		if (isFinishing()) {
			return;
		}
		QuestionDetailModel model = (QuestionDetailModel) taskModel.getReturnModel();
		// A failed question request leaves the header as it was; no error state is shown for the
		// question alone.
		if (ApiConstants.successCode.equals(taskModel.getResult()) && model != null) {
			question = model;
			// The game_id extra wins; otherwise the game comes from the question's game info and
			// is used by answer(), edit and the attention notice.
			if (gameId == null && model.getGameInfo() != null) {
				gameId = model.getGameInfo().getAbsId();
			}
			titleView.setText(model.getAbstitle());
			showCounts();
		}
	}

	void showCounts() {
		answerCountView.setText(getString(R.string.question_detail_counts, question.getAnswerCount(),
				question.getAttentionCount()));
		followView.setText(question.isAttentioned() ? R.string.question_followed : R.string.question_follow);
	}

	/** Page 1 (hot and newest answers) on a refresh, else the next page of the newest. */
	void requestAnswers(boolean refresh) {
		int page = refresh ? 1 : lastPage + 1;
		AnswerListRequestModel model = new AnswerListRequestModel(ApiConstants.apiBaseUrl,
				ApiConstants.qaAnswerListPath);
		model.setAbsId(questionId);
		model.setPage(page);
		model.setCount(ApiConstants.pageSize);
		// On later pages the bindId of the last newest answer is sent as max_id along with the
		// page number.
		if (page > 1 && !newAnswers.isEmpty()) {
			model.setMax_id(newAnswers.get(newAnswers.size() - 1).getBindId());
		}
		setCredentials(model);
		// The page number travels with the task, so taskModel.getPage() in onAnswersResult tells
		// which page replied.
		RequestDispatcher.sendRequest(true, page, model, builder(QuestionListModel.class),
				new ResultCallBackListener() {
					@Override
					public void resultCallBack(TaskModel taskModel) {
						onAnswersResult(taskModel);
					}
				}, null);
	}

	void onAnswersResult(TaskModel taskModel) {
		if (isFinishing()) {
			return;
		}
		// The refresh indicator is stopped before the result is checked, so it ends on failure
		// too.
		listView.onRefreshComplete();
		QuestionListModel model = (QuestionListModel) taskModel.getReturnModel();
		if (ApiConstants.successCode.equals(taskModel.getResult()) && model != null) {
			// Page 1 replaces both lists, and its hot answers are tagged QuestionType.HOT so the
			// adapter can start a new section; later pages only append to the newest.
			if (taskModel.getPage() == 1) {
				hotAnswers.clear();
				newAnswers.clear();
				for (QuestionModel hot : model.getHotList()) {
					hot.setmType(QuestionType.HOT);
					hotAnswers.add(hot);
				}
			}
			newAnswers.addAll(model.getNewList());
			lastPage = taskModel.getPage();
			// a short page is the last one
			listView.setHideFooterView(model.getNewList().size() < ApiConstants.pageSize);
			showAnswers();
		} else if (answers.isEmpty()) {
			loadingView.setState(1);
		}
	}

	void showAnswers() {
		answers.clear();
		answers.addAll(hotAnswers);
		answers.addAll(newAnswers);
		adapter.notifyDataSetChanged();
		// the question stays in view (in the list's header) when it has no answer yet
		loadingView.setState(2);
		// The header's no-answer note is the empty-state indicator here, because the loading view
		// is always set to content.
		headerView.findViewById(R.id.question_no_answer).setVisibility(answers.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestQuestion();
		requestAnswers(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A short last page means there is no more: with a page size of 20, after 2 pages holding
		// 35 answers, 35 < 40 ends the pull without a request.
		if (newAnswers.size() < lastPage * ApiConstants.pageSize) {
			listView.onRefreshComplete();
		} else {
			requestAnswers(false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition counts the header row, which yields no QuestionModel, so tapping the
		// header opens nothing.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof QuestionModel) {
			Intent intent = new Intent(this, AnswerDetailActivity.class);
			intent.putExtra("answer_id", ((QuestionModel) item).getBindId());
			intent.putExtra("from", "question_detail");
			startActivity(intent);
		}
	}

	/*
	 * Following, answering, inviting.
	 */

	private boolean loggedIn() {
		// Without a login this starts the login flow and drops the action; the user has to tap
		// again afterwards.
		if (!UserManager.getInstance().isLogin()) {
			UserManager.getInstance().doLogin(this);
			return false;
		}
		return true;
	}

	void follow() {
		if (question == null || following || !loggedIn()) {
			return;
		}
		// The request toggles the current state: action 1 follows, action 0 unfollows.
		final boolean follow = !question.isAttentioned();
		QuestionAttentionRequestModel model = new QuestionAttentionRequestModel(ApiConstants.apiBaseUrl,
				ApiConstants.questionAttentionPath);
		model.setMark(questionId);
		model.setAction(follow ? 1 : 0);
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		following = true;
		// If onNewIntent switches to another question before the reply arrives, the reply is
		// dropped, but following is still cleared.
		final String followedId = questionId;
		RequestDispatcher.sendRequest(true, model, builder(null), new ResultCallBackListener() {
			@Override
			public void resultCallBack(TaskModel taskModel) {
				if (question == null || !TextUtils.equals(followedId, questionId)) {
					following = false;
					return;
				}
				onFollowResult(taskModel, follow);
			}
		}, null);
	}

	void onFollowResult(TaskModel taskModel, boolean follow) {
		// following is cleared before the finishing check, so a reply never leaves later follows
		// blocked.
		following = false;
		if (isFinishing()) {
			return;
		}
		if (ApiConstants.successCode.equals(taskModel.getResult())) {
			question.setAttentioned(follow);
			// The counts are updated locally, not refetched; QaManager passes the +1 or -1 on to
			// other screens.
			question.setAttentionCount(question.getAttentionCount() + (follow ? 1 : -1));
			showCounts();
			QaManager.getInstance().manualNotifyQuestionAttentionChanged(gameId, questionId, follow ? 1 : -1);
		} else {
			String message = taskModel.getMessage();
			// The server's message is shown when there is one, and a generic failure text
			// otherwise.
			Toast.makeText(this, message == null || message.length() == 0 ? getString(R.string.question_operate_failed)
					: message, Toast.LENGTH_SHORT).show();
		}
	}

	/** The answer editor (the ask flow's AnswerActivity), with the keys it reads. */
	void answer() {
		Intent intent = new Intent();
		// The editor is started by class name; it reads the extras "gameId", "question_id" and
		// "game_title", and the game title is null until the question has loaded.
		intent.setClassName(this, "com.sina.sinaraider.activity.AnswerActivity");
		intent.putExtra("gameId", gameId);
		intent.putExtra("question_id", questionId);
		intent.putExtra("game_title", question != null && question.getGameInfo() != null
				? question.getGameInfo().getAbstitle() : null);
		startActivity(intent);
	}

	void showInvite() {
		// A non-null inviteFragment means the invite page is open, so a second tap adds no second
		// copy.
		if (!loggedIn() || inviteFragment != null) {
			return;
		}
		inviteFragment = new InviteAnswerFragment();
		Bundle args = new Bundle();
		args.putString("question_id", questionId);
		inviteFragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().add(R.id.question_invite_frame, inviteFragment).commit();
	}

	/** Closes the invite page; false when it is not open. */
	public boolean closeInvite() {
		if (inviteFragment == null) {
			return false;
		}
		Fragment fragment = inviteFragment;
		// The field is cleared before the removal, so the back key and later calls see the page as
		// closed.
		inviteFragment = null;
		getSupportFragmentManager().beginTransaction().remove(fragment).commit();
		return true;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_turn_return) {
			finish();
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
		} else if (id == R.id.custom_load_fail_button) {
			loadingView.setState(0);
			requestQuestion();
			requestAnswers(true);
		} else if (id == R.id.question_follow) {
			follow();
		} else if (id == R.id.question_answer) {
			answer();
		} else if (id == R.id.question_invite) {
			showInvite();
		} else if (id == R.id.title_share && question != null) {
			OneKeyShareView panel = ShareManager.getInstance().getQuestionPageOneKeyShare(this, null);
			panel.setMethodClickListener(ShareMethod.EDIT, new PanelItemListener(ShareMethod.EDIT));
			panel.setMethodClickListener(ShareMethod.REPORT, new PanelItemListener(ShareMethod.REPORT));
			SinaRaiderShareManager.showPage(this, panel, questionId, question.getAbstitle(),
					question.getShareContent(), question.getShareUrl(), null);
		}
	}

	/** The panel's edit opens the question in the ask screen, its report the report choices for the question. */
	class PanelItemListener implements View.OnClickListener {
		final ShareMethod method;

		PanelItemListener(ShareMethod method) {
			this.method = method;
		}

		@Override
		public void onClick(View v) {
			if (method == ShareMethod.EDIT) {
				// Edit reopens the question in AskActivity with its game, title and id.
				AskActivity.launch(QuestionDetailActivity.this, gameId, question.getGameInfo() != null
						? question.getGameInfo().getAbstitle() : null, questionId, question.getAbstitle());
			} else {
				ReportQuestionWindowAttacher report = new ReportQuestionWindowAttacher(QuestionDetailActivity.this);
				report.setMark(questionId);
				report.show();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open invite page first and only otherwise goes on to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && closeInvite()) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/*
	 * What other screens tell it.
	 */

	@Override
	public void onItemsAdded(List<String> ids) {
	}

	/** Answers deleted elsewhere (their ids). */
	@Override
	public void onItemsRemoved(List<String> ids) {
		boolean removed = false;
		for (List<QuestionModel> list : Arrays.asList(hotAnswers, newAnswers)) {
			// The loop walks backwards so that a removal doesn't shift the next index: with ids at
			// 1 and 2, removing 2 and then 1 leaves index 0 untouched.
			for (int i = list.size() - 1; i >= 0; i--) {
				if (ids.contains(list.get(i).getBindId())) {
					list.remove(i);
					removed = true;
				}
			}
		}
		if (removed) {
			if (question != null) {
				// The answer count is clamped at 0, so it never shows a negative number.
				question.setAnswerCount(Math.max(0, question.getAnswerCount() - 1));
				showCounts();
			}
			showAnswers();
		}
	}

	/** A question of a game changed (an answer was added, edited or deleted): this one reloads. */
	@Override
	public void onTriple(String changedGameId, String changedQuestionId, String answerId) {
		// Only the question id is compared, so a change to any answer of this question reloads it,
		// whatever the game.
		if (questionId != null && questionId.equals(changedQuestionId)) {
			requestQuestion();
			requestAnswers(true);
		}
	}

	/** The answers: a section title over the first hot and the first newest one. */
	class AnswerAdapter extends ItemListAdapter<QuestionModel> {
		AnswerAdapter() {
			super(answers);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.question_answer_item, parent, false);
			}
			QuestionModel answer = answers.get(position);
			TextView section = (TextView) convertView.findViewById(R.id.answer_item_section);
			// A section title starts at position 0 and wherever mType changes: with 2 hot and 3
			// newest answers, rows 0 and 2 show one.
			boolean first = position == 0 || answers.get(position - 1).getmType() != answer.getmType();
			section.setVisibility(first ? View.VISIBLE : View.GONE);
			section.setText(answer.toString());
			// The author may be missing; the head image is set only when its URL is present.
			if (answer.getAuthor() != null) {
				((TextView) convertView.findViewById(R.id.answer_item_author)).setText(answer.getAuthor().getNickName());
				if (answer.getAuthor().getHeadImg() != null) {
					((SimpleDraweeView) convertView.findViewById(R.id.answer_item_head))
							.setImageURI(Uri.parse(answer.getAuthor().getHeadImg()));
				}
			}
			((TextView) convertView.findViewById(R.id.answer_item_content)).setText(answer.getAbstitle());
			((TextView) convertView.findViewById(R.id.answer_item_agree)).setText(
					getString(R.string.answer_agree_count, answer.getAgreeCount()));
			((TextView) convertView.findViewById(R.id.answer_item_time)).setText(
					DateUtil.describeTimeAgoFromString(answer.getUpdateTime()));
			return convertView;
		}
	}
}
