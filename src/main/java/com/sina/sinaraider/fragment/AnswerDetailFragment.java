/*
 * Drives the answer page. onCreateView shows any stored copy of the answer at once and requests
 * the current one; each good result is stored and bound to the header, the tipper row, the action
 * bar and the web view. Loading the web page's HTML leads on to LayoutMeasureRunnable, which opens
 * the comment list, and later pages follow as CommentScrollListener sees the reader reach them.
 * Vote and pay events come through listeners registered in onCreate and removed in onDestroy. The
 * answer field is the state every action reads, so most actions do nothing until it is set.
 */
package com.sina.sinaraider.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.db4o.query.Predicate;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.push.intentbuilders.BaseRoyaltyIntentBuilder;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.callback.OneKeyShareView;
import com.sina.sinaraider.activity.AnswerDetailActivity;
import com.sina.sinaraider.activity.CommentActivity;
import com.sina.sinaraider.activity.QuestionDetailActivity;
import com.sina.sinaraider.activity.SendCommentActivity;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.custom.horizontalrecyclerview.OnItemClickListener;
import com.sina.sinaraider.custom.view.CustomDialog;
import com.sina.sinaraider.custom.view.ItemListAdapter;
import com.sina.sinaraider.custom.view.LoadStateView;
import com.sina.sinaraider.custom.view.ScrolledScrollView;
import com.sina.sinaraider.request.process.RequestAnswerOperator;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.AnswerInfoRequestModel;
import com.sina.sinaraider.requestmodel.CommentListRequestModel;
import com.sina.sinaraider.returnmodel.AnswerDetailModel;
import com.sina.sinaraider.returnmodel.CommentAuthorModel;
import com.sina.sinaraider.returnmodel.CommentListItemtModel;
import com.sina.sinaraider.returnmodel.CommentListModel;
import com.sina.sinaraider.returnmodel.Donator;
import com.sina.sinaraider.sharesdk.SinaRaiderShareManager;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.AgreeVoteWindow;
import com.sina.sinaraider.usercredit.DonationPopup;
import com.sina.sinaraider.usercredit.ManagedPayListener;
import com.sina.sinaraider.usercredit.MouldManager;
import com.sina.sinaraider.usercredit.PayExtra;
import com.sina.sinaraider.usercredit.ReportQuestionPopup;
import com.sina.sinaraider.usercredit.VoteStateListener;
import com.sina.sinaraider.util.AppUtil;
import com.sina.sinaraider.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 回答详情: the answer (its question, author and tippers above it) in a web view, its comments below
 * it (the next page loads as the page is scrolled to them), and what a reader does with it: agree or
 * disagree, tip (a paid tip reloads the answer with its tippers), comment, collect, share, report, and
 * delete it when it is one's own. The answer is kept in db4o (answer_detail) and shown from there while
 * the network answers.
 * <p>
 * The helpers written for it under the name QaAnswerDetailFragment (ActionClickListener,
 * CommentScrollListener, DeleteAnswerCallback, LayoutMeasureRunnable, ReturnClickListener,
 * RewardListItemClickListener, WebImageLoadListener) reach it directly or through its nested classes'
 * this$0 field.
 */
public class AnswerDetailFragment extends AskBaseFragment implements View.OnClickListener, VoteStateListener,
		ManagedPayListener {

	/** The newstype of an answer's comments (1, CommentListFragment's default, is an article's). */
	public static final int COMMENT_TYPE_ANSWER = 2;
	/**
	 * Request code for the send-comment screen; success comes back as result code 11202 with
	 * send_comment_state true.
	 */
	static final int REQUEST_SEND_COMMENT = 11201;
	/**
	 * Request code for the full comment list; result code 1101 with a positive comment_count means
	 * comments were added there.
	 */
	static final int REQUEST_COMMENT_LIST = 1100;

	/**
	 * Read from the intent. questionId and gameId are filled only from a shown answer.
	 */
	String answerId;
	String gameId;
	String questionId;
	/**
	 * "question_detail" makes handleReturn go back instead of opening the question again.
	 */
	String from;
	/**
	 * Null until an answer is shown, and null again when onNewIntent switches answers; most
	 * actions return early while it is null.
	 */
	AnswerDetailModel answer;

	/* the scroll-to-load measures (CommentScrollListener, LayoutMeasureRunnable) */
	int scrollY;
	int footerMeasuredHeight;
	int webMeasuredHeight;
	int headerOffset;
	boolean allowToAppendList;
	boolean layoutMeasured;
	/**
	 * The last comment page loaded, 0 before any; the next append asks for lastPage + 1.
	 */
	int lastPage;
	long requestTime;
	/**
	 * True while a comment request is out, so scroll events cannot start a second one.
	 */
	boolean loadingComments;

	ListView commentListView;
	View loadingFooterView;
	View commentContainer;
	View answerHeaderView;
	View rewardLayout;
	View webLayout;
	WebView webView;

	ScrolledScrollView scrollView;
	LoadStateView loadingView;
	HeaderViewHolder header;
	RewardUserAdapter rewardAdapter;
	TextView rewardCountView;
	TextView commentTitleView;
	TextView agreeView;
	TextView collectView;
	View dropdownView;
	ImageView dropdownArrow;

	/**
	 * The same list object backs CommentRowAdapter, so it is changed in place and never replaced.
	 */
	final List<CommentListItemtModel> comments = new ArrayList<CommentListItemtModel>();
	CommentRowAdapter commentAdapter;

	AgreeVoteWindow voteWindow;
	DonationPopup donationPopup;
	OneKeyShareView sharePanel;
	ReportQuestionPopup reportPopup;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity's intent is read here; onNewIntent reads any later intent itself.
		readIntent(getActivity().getIntent());
		// Registered for the fragment's whole life and removed in onDestroy, so vote and pay
		// events reach it until then.
		RunningEnvironment.getInstance().addUIListener(VoteStateListener.class, this);
		RunningEnvironment.getInstance().addUIListener(ManagedPayListener.class, this);
	}

	private void readIntent(Intent intent) {
		answerId = BaseRoyaltyIntentBuilder.getItemExtra(intent, "answer_id");
		from = intent.getStringExtra("from");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When needsCreate returns false, the existing root is returned and nothing is loaded
		// again.
		if (!needsCreate()) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.answer_detail_fragment, container, false);
		initViews(rootView);
		// Runs after initViews, because showAnswer writes into those views.
		loadAnswer();
		return rootView;
	}

	@Override
	public void onDestroy() {
		RunningEnvironment.getInstance().removeUIListener(VoteStateListener.class, this);
		RunningEnvironment.getInstance().removeUIListener(ManagedPayListener.class, this);
		super.onDestroy();
	}

	private void initViews(View view) {
		scrollView = (ScrolledScrollView) view.findViewById(R.id.answer_scroll);
		// CommentScrollListener follows the scroll position to start the next comment page.
		scrollView.setScrollObserver(new CommentScrollListener(this));
		answerHeaderView = view.findViewById(R.id.answer_header);
		header = new HeaderViewHolder(this, answerHeaderView);
		rewardLayout = view.findViewById(R.id.answer_reward_layout);
		rewardCountView = (TextView) view.findViewById(R.id.answer_reward_count);
		rewardAdapter = new RewardUserAdapter(this, (LinearLayout) view.findViewById(R.id.answer_reward_users));
		webLayout = view.findViewById(R.id.answer_web_layout);
		webView = (WebView) view.findViewById(R.id.answer_web);
		// JavaScript is needed for the javascript: URL that handleImageFailed loads to hide broken
		// images.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebContentClient(this));
		commentContainer = view.findViewById(R.id.answer_comment_container);
		commentTitleView = (TextView) view.findViewById(R.id.answer_comment_title);
		commentTitleView.setOnClickListener(this);
		commentListView = (ListView) view.findViewById(R.id.answer_comment_list);
		// Inflated with no parent. onCommentsResult removes it from the list whenever any footer
		// is present.
		loadingFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.answer_comment_footer, null);
		commentAdapter = new CommentRowAdapter();
		dropdownView = view.findViewById(R.id.answer_dropdown);
		view.findViewById(R.id.answer_dropdown_open).setOnClickListener(this);
		agreeView = (TextView) view.findViewById(R.id.answer_action_agree);
		agreeView.setOnClickListener(new ActionClickListener(this));
		view.findViewById(R.id.answer_action_donate).setOnClickListener(this);
		view.findViewById(R.id.answer_action_comment).setOnClickListener(this);
		collectView = (TextView) view.findViewById(R.id.answer_action_collect);
		collectView.setOnClickListener(this);
		loadingView = new LoadStateView(getActivity());
		// The cover's retry button reports to this fragment's onClick, which sets the cover back
		// to loading and requests the answer again.
		loadingView.attach((FrameLayout) view.findViewById(R.id.answer_main), this);
		loadingView.setFailImage(R.drawable.load_fail);
	}

	/*
	 * The answer.
	 */

	/** Shows the stored answer at once, if there is one, and asks the server for the current one. */
	private void loadAnswer() {
		// A stored copy hides the loading cover at once. The request below always runs, so the
		// server's answer replaces the copy when it arrives.
		AnswerDetailModel stored = loadStoredAnswer();
		if (stored != null) {
			showAnswer(stored);
		} else {
			loadingView.setState(0);
		}
		requestAnswer();
	}

	void requestAnswer() {
		AnswerInfoRequestModel model = new AnswerInfoRequestModel(ApiConstants.apiBaseUrl,
				ApiConstants.qaAnswerInfoPath);
		model.setAbsId(answerId);
		setCredentials(model);
		// Every cache of the request layer is off, so each answer comes fresh; the db4o store
		// serves as the cache.
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setCacheEnabled(false)
				.setWriteCache(false).setDbCacheEnabled(false)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object).setReturnModelClass(AnswerDetailModel.class);
		RequestDispatcher.sendRequest(true, model, builder, new ResultCallBackListener() {
			@Override
			public void resultCallBack(TaskModel taskModel) {
				onAnswerResult(taskModel);
			}
		}, null);
	}

	/**
	 * Anonymous readers send the request without guid, gtoken or deadline.
	 */
	static void setCredentials(AnswerInfoRequestModel model) {
		if (UserManager.getInstance().isLogin()) {
			model.setGuid(UserManager.getInstance().getCurrentGuid());
			model.setGtoken(UserManager.getInstance().getCurrentGtoken());
			model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		}
	}

	void onAnswerResult(TaskModel taskModel) {
		// The result may arrive after the screen has closed; it is then dropped.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		AnswerDetailModel model = (AnswerDetailModel) taskModel.getReturnModel();
		if (ApiConstants.successCode.equals(taskModel.getResult()) && model != null) {
			storeAnswer(model);
			showAnswer(model);
		} else if (answer == null) {
			loadingView.setState(1);
		}
	}

	void showAnswer(AnswerDetailModel model) {
		// String.valueOf keeps a null old content from throwing. Equal content skips reloading the
		// web view, which would finish the page again and lay the comments out again.
		boolean sameContent = answer != null && String.valueOf(answer.getContent()).equals(model.getContent());
		answer = model;
		if (model.getQuestionInfo() != null) {
			questionId = model.getQuestionInfo().getAbsId();
		}
		if (model.getGameInfo() != null) {
			gameId = model.getGameInfo().getAbsId();
		}
		// State 2 hides the cover over the content.
		loadingView.setState(2);
		if (getActivity() instanceof AnswerDetailActivity && model.getQuestionInfo() != null) {
			((AnswerDetailActivity) getActivity()).setTitle(model.getQuestionInfo().getAbstitle());
		}
		header.bind(model);
		rewardAdapter.setUsers(model.getDonateUsers());
		// The tipper row shows only when there are tippers.
		rewardLayout.setVisibility(model.getDonateUsers().isEmpty() ? View.GONE : View.VISIBLE);
		rewardCountView.setText(getString(R.string.answer_reward_count, model.getDonateCount()));
		refreshActions();
		refreshCommentTitle();
		if (!sameContent) {
			// The answer's HTML replaces the template's empty content div; null content leaves the
			// div empty.
			String html = MouldManager.getInstance().getAnswerDetailMould().replace("<div id=\"content\"></div>",
					"<div id=\"content\">" + (model.getContent() == null ? "" : model.getContent()) + "</div>");
			// serverHost is the base URL, so relative links and images in the answer resolve
			// against the server.
			webView.loadDataWithBaseURL(ApiConstants.serverHost, html, "text/html", "utf-8", null);
		}
	}

	void refreshActions() {
		// The agreed and the not-agreed strings both take the agree count.
		agreeView.setText(getString(answer.getHasAgree() ? R.string.answer_agreed_count : R.string.answer_agree_count,
				answer.getAgreeCount()));
		collectView.setText(answer.getHasCollect() ? R.string.answer_collected : R.string.answer_collect);
	}

	void refreshCommentTitle() {
		// Shows 0 while no answer has loaded.
		commentTitleView.setText(getString(R.string.answer_comment_title, answer == null ? 0 : answer.getCommentCount()));
	}

	AnswerDetailModel loadStoredAnswer() {
		// The database is opened and closed on each call; queryPage(1, 1) takes only the first
		// match.
		Db4oDatabase db = new Db4oDatabase(DBConstant.ANSWER_DETAIL_DB_NAME.getPath()).open();
		try {
			List<AnswerDetailModel> found = db.queryPage(1, 1, new CurrentAnswerPredicate(this));
			return found.isEmpty() ? null : found.get(0);
		} finally {
			db.close();
		}
	}

	void storeAnswer(AnswerDetailModel model) {
		Db4oDatabase db = new Db4oDatabase(DBConstant.ANSWER_DETAIL_DB_NAME.getPath()).open();
		try {
			// Records are matched by id, ignoring case, through SameAnswerPredicate.
			db.update(model, new SameAnswerPredicate(this, model), AnswerDetailModel.class.getName());
		} finally {
			db.close();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		String newId = BaseRoyaltyIntentBuilder.getItemExtra(intent, "answer_id");
		// A null id or the same answer is ignored. A new id clears the page state and the comments
		// before loading, as onCreateView did.
		if (newId != null && !newId.equals(answerId)) {
			readIntent(intent);
			answer = null;
			// Reset with the other scroll-to-load fields, so the new answer's comments start from
			// page 1.
			layoutMeasured = false;
			allowToAppendList = false;
			loadingComments = false;
			lastPage = 0;
			comments.clear();
			commentContainer.setVisibility(View.GONE);
			scrollView.scrollTo(0, 0);
			loadAnswer();
		}
	}

	/*
	 * Comments: the first page once the answer's page has finished (LayoutMeasureRunnable), the next
	 * ones as the reader scrolls to them (CommentScrollListener).
	 */

	void prepareCommentLayout() {
		// The adapter is set on first use, here or in addLocalComment.
		if (commentListView.getAdapter() == null) {
			commentListView.setAdapter(commentAdapter);
		}
		requestCommentList(true);
	}

	void requestCommentList(boolean refresh) {
		// A refresh runs unless a request is already out; an append also needs allowToAppendList,
		// which a short page clears.
		if (loadingComments || (!refresh && !allowToAppendList)) {
			return;
		}
		// After pages 1 and 2 have loaded, an append asks for page 3.
		int page = refresh ? 1 : lastPage + 1;
		CommentListRequestModel model = new CommentListRequestModel(ApiConstants.apiBaseUrl,
				ApiConstants.commentGetListPath);
		model.setNewsid(answerId);
		model.setNewstype(COMMENT_TYPE_ANSWER);
		model.setPage(page);
		model.setCount(ApiConstants.pageSize);
		// The same credentials as setCredentials, set by hand because this is a different request
		// model.
		if (UserManager.getInstance().isLogin()) {
			model.setGuid(UserManager.getInstance().getCurrentGuid());
			model.setGtoken(UserManager.getInstance().getCurrentGtoken());
			model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		}
		// Later pages also send the last comment's id as max_id.
		if (page > 1 && !comments.isEmpty()) {
			model.setMax_id(comments.get(comments.size() - 1).getAbsId());
		}
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setCacheEnabled(false)
				.setWriteCache(false).setDbCacheEnabled(false)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object).setReturnModelClass(CommentListModel.class);
		// Set before sending and cleared first thing in onCommentsResult, even when the screen has
		// gone.
		loadingComments = true;
		requestTime = System.currentTimeMillis();
		// onCommentsResult reads the page from taskModel.getPage() to tell a first page from a
		// later one.
		RequestDispatcher.sendRequest(true, page, model, builder, new ResultCallBackListener() {
			@Override
			public void resultCallBack(TaskModel taskModel) {
				onCommentsResult(taskModel);
			}
		}, null);
	}

	void onCommentsResult(TaskModel taskModel) {
		loadingComments = false;
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// The loading footer is removed on every result, success or not.
		if (commentListView.getFooterViewsCount() > 0) {
			commentListView.removeFooterView(loadingFooterView);
		}
		CommentListModel model = (CommentListModel) taskModel.getReturnModel();
		// A failed request leaves lastPage and allowToAppendList as they were, so the next append
		// asks for the same page again.
		if (ApiConstants.successCode.equals(taskModel.getResult()) && model != null) {
			// Page 1 replaces the list; later pages are appended.
			if (taskModel.getPage() == 1) {
				comments.clear();
			}
			comments.addAll(model.getNormal_list());
			lastPage = taskModel.getPage();
			// a short page is the last one
			allowToAppendList = model.getNormal_list().size() >= ApiConstants.pageSize;
			commentAdapter.notifyDataSetChanged();
		}
	}

	/** The comment the reader just sent, at the top of the list until the server has reviewed it. */
	void addLocalComment(String content) {
		CommentListItemtModel comment = new CommentListItemtModel();
		// Type 1 makes the row show its time with the under-review mark (审核中).
		comment.setCommentType(1);
		comment.setAbstitle(content);
		comment.setUpdateTime(DateUtil.currentDateTime());
		CommentAuthorModel author = new CommentAuthorModel();
		author.setHeadImg(UserManager.getInstance().getCurrentHeadUrl());
		// The local comment takes the current user's head and nickname, so it looks like the
		// server's comments.
		author.setNickName(UserManager.getInstance().getCurrentNickName());
		comment.setAuthor(author);
		// Placed first, ahead of the server's comments.
		comments.add(0, comment);
		if (answer != null) {
			// The count rises locally, with no reload.
			answer.setCommentCount(answer.getCommentCount() + 1);
			refreshCommentTitle();
		}
		if (commentListView.getAdapter() == null) {
			commentListView.setAdapter(commentAdapter);
		}
		// The container is shown even if the server's comments have not loaded yet.
		commentContainer.setVisibility(View.VISIBLE);
		commentAdapter.notifyDataSetChanged();
	}

	void openSendComment() {
		Intent intent = new Intent(getActivity(), SendCommentActivity.class);
		intent.putExtra("send_comment_absid", answerId);
		intent.putExtra("send_comment_type", COMMENT_TYPE_ANSWER);
		intent.putExtra("send_comment_content", "");
		startActivityForResult(intent, REQUEST_SEND_COMMENT);
	}

	void openCommentList() {
		Intent intent = new Intent(getActivity(), CommentActivity.class);
		intent.putExtra("comment_reletive_absid", answerId);
		intent.putExtra("comment_reletive_type", COMMENT_TYPE_ANSWER);
		startActivityForResult(intent, REQUEST_COMMENT_LIST);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SEND_COMMENT && resultCode == 11202 && data != null
				&& data.getBooleanExtra("send_comment_state", false)) {
			// Shows the sent comment at once instead of reloading the list.
			addLocalComment(data.getStringExtra("send_comment_content"));
		} else if (requestCode == REQUEST_COMMENT_LIST && resultCode == 1101 && data != null
				&& data.getIntExtra("comment_count", 0) > 0) {
			if (answer != null) {
				// Adds the comments made on the other screen to the count, then reloads page 1 so
				// they appear.
				answer.setCommentCount(answer.getCommentCount() + data.getIntExtra("comment_count", 0));
			}
			refreshCommentTitle();
			requestCommentList(true);
		}
	}

	/*
	 * What the reader does.
	 */

	/** The agree button: the vote window (agree or disagree). */
	void onActionClick() {
		if (answer == null) {
			return;
		}
		voteWindow = new AgreeVoteWindow(getActivity());
		// The answer id is passed both as the answer id and as the news id.
		voteWindow.setVoteData(questionId, answerId, answerId, answer.getHasAgree(), answer.getHasCombat());
		// A new vote window on each tap, kept in voteWindow so getPopup can find it.
		voteWindow.show();
	}

	@Override
	public void onVoteStateChanged(String questionId, String answerId, String newsId, boolean agreed,
			boolean disagreed, int agreeCount, int combatCount) {
		// Only this answer's vote events apply. The change is stored, so the copy shown next time
		// agrees.
		if (answer != null && this.answerId != null && this.answerId.equals(answerId)) {
			answer.setHasAgree(agreed);
			answer.setHasCombat(disagreed);
			answer.setAgreeCount(agreeCount);
			answer.setCombatCount(combatCount);
			storeAnswer(answer);
			refreshActions();
		}
	}

	/** A tip was paid: for this answer, its tippers and their count come again. */
	@Override
	public void onPay(PayExtra extra) {
		// The pay mark carries the answer id. The whole answer is requested again and brings the
		// new tippers and their count.
		if (answerId != null && answerId.equals(extra.getMark())) {
			requestAnswer();
		}
	}

	private boolean loggedIn() {
		// When the reader is not logged in, login starts and the action is dropped, so the reader
		// must tap again afterwards.
		if (!UserManager.getInstance().isLogin()) {
			UserManager.getInstance().doLogin(getActivity());
			return false;
		}
		return true;
	}

	void donate() {
		if (answer != null && loggedIn()) {
			// A new tip popup each time, kept for getPopup and dismissPopup.
			donationPopup = new DonationPopup(getActivity());
			donationPopup.setAnswer(answer);
			donationPopup.show();
		}
	}

	void collect() {
		if (answer == null || !loggedIn()) {
			return;
		}
		// The new state is worked out before the request and applied only on success.
		final boolean collect = !answer.getHasCollect();
		RequestAnswerOperator.collectAnswer(collect ? RequestAnswerOperator.AnswerCollectAction.ADD_COLLECT
				: RequestAnswerOperator.AnswerCollectAction.CANCEL_COLLECT, answerId, new ResultCallBackListener() {
					@Override
					public void resultCallBack(TaskModel taskModel) {
						// The reply may arrive after the fragment has left its activity.
						if (getActivity() == null) {
							return;
						}
						if (ApiConstants.successCode.equals(taskModel.getResult())) {
							answer.setHasCollect(collect);
							storeAnswer(answer);
							refreshActions();
							Toast.makeText(getActivity(), collect ? R.string.answer_collect_done : R.string.answer_collect_cancelled,
									Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getActivity(), R.string.answer_operate_failed, Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	void report() {
		// Kept for getPopup and dismissPopup.
		reportPopup = new ReportQuestionPopup(getActivity());
		reportPopup.setMark(answerId);
		reportPopup.show();
	}

	/** Asks first; then the server deletes it and DeleteAnswerCallback tells the screens. */
	void confirmDelete() {
		new CustomDialog.Builder(getActivity()).setMessage(getString(R.string.answer_delete_confirm))
				.setPositiveButton(getString(R.string.answer_delete), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onDeleteConfirmed(dialog, which);
					}
				})
				.setNegativeButton(getString(R.string.answer_cancel), null).create().show();
	}

	void onDeleteConfirmed(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The delete request uses the answer-info model on the delete path, with the same
		// credentials.
		AnswerInfoRequestModel model = new AnswerInfoRequestModel(ApiConstants.apiBaseUrl, ApiConstants.qaAnswerDelPath);
		model.setAbsId(answerId);
		setCredentials(model);
		// No return model class is set for the delete reply.
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setCacheEnabled(false)
				.setWriteCache(false).setDbCacheEnabled(false).setReturnDataClassType(ReturnDataClassTypeEnum.object);
		RequestDispatcher.sendRequest(true, model, builder, new DeleteAnswerCallback(this), null);
	}

	/** The answer is gone: it leaves the store and the screen closes. */
	void onAnswerDeleted() {
		Db4oDatabase db = new Db4oDatabase(DBConstant.ANSWER_DETAIL_DB_NAME.getPath()).open();
		try {
			// The stored copy is removed before the screen closes, so the store does not show it
			// again.
			db.delete(new CurrentAnswerPredicate(this));
		} finally {
			db.close();
		}
		if (getActivity() != null) {
			onBackPressedDefault();
		}
	}

	/** The question title in the header: back to the question and its answers. */
	void handleReturn() {
		// Coming from the question page, back returns to it. Otherwise the question page opens,
		// marked as opened from here; with no questionId nothing happens.
		if ("question_detail".equals(from)) {
			onBackPressedDefault();
		} else if (questionId != null) {
			Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
			intent.putExtra("id", questionId);
			intent.putExtra("game_id", gameId);
			intent.putExtra("from", "answer_detail");
			startActivity(intent);
		}
	}

	/** An image of the answer loaded late: the page is taller now. */
	void handleImageLoaded(String url, Bitmap bitmap) {
		// measure(0, 0) measures with no size limit. The 50dp margin is added, and the result is
		// kept for the scroll-to-load checks.
		webView.measure(0, 0);
		webMeasuredHeight = webView.getMeasuredHeight() + AppUtil.dpToPx(getActivity(), 50F);
	}

	/** An image of the answer did not load: it is taken out of the page. */
	void handleImageFailed(String url) {
		// Single quotes in the url are escaped, because the url sits inside a single-quoted script
		// string; every img with that src is hidden.
		webView.loadUrl("javascript:(function(){var m=document.getElementsByTagName('img');"
				+ "for(var i=0;i<m.length;i++){if(m[i].src=='" + url.replace("'", "\\'")
				+ "'){m[i].style.display='none';}}})()");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.custom_load_fail_button) {
			// Retry: the cover returns to loading while the answer is requested again.
			loadingView.setState(0);
			requestAnswer();
		} else if (id == R.id.answer_action_donate) {
			donate();
		} else if (id == R.id.answer_action_comment) {
			if (answer != null) {
				openSendComment();
			}
		} else if (id == R.id.answer_action_collect) {
			collect();
		} else if (id == R.id.answer_comment_title) {
			openCommentList();
		} else if (id == R.id.answer_dropdown_open) {
			// The question title in the dropdown closes the dropdown and goes back to the
			// question.
			closeSomething();
			handleReturn();
		} else if (id == R.id.answer_report) {
			report();
		} else if (id == R.id.answer_delete) {
			confirmDelete();
		}
	}

	/*
	 * What AnswerDetailActivity asks of it: the title bar's "more" and dropdown, and the back key.
	 */

	/** The share panel of the answer page. */
	public void showMoreMenu() {
		if (answer == null) {
			return;
		}
		// The share title is the question's title, or null when the answer has no question.
		sharePanel = SinaRaiderShareManager.showPage(getActivity(),
				ShareManager.getInstance().getAnswerPageOneKeyShare(getActivity(), null), answerId,
				answer.getQuestionInfo() != null ? answer.getQuestionInfo().getAbstitle() : null,
				answer.getShareContent(), answer.getShareUrl(), null);
	}

	/** Under the title: the whole question and the way to all its answers; the arrow turns. */
	public void showDropdown(ImageView arrow) {
		if (answer == null) {
			return;
		}
		// A second call while the dropdown is open closes it, so the title-bar control toggles.
		if (isSomethingOpen()) {
			closeSomething();
			return;
		}
		dropdownArrow = arrow;
		((TextView) dropdownView.findViewById(R.id.answer_dropdown_title)).setText(
				answer.getQuestionInfo() != null ? answer.getQuestionInfo().getAbstitle() : null);
		dropdownView.setVisibility(View.VISIBLE);
		if (arrow != null) {
			// The arrow turns 180 degrees while the dropdown is open; closeSomething turns it back
			// to 0.
			arrow.setRotation(180);
		}
	}

	public boolean isSomethingOpen() {
		return dropdownView != null && dropdownView.getVisibility() == View.VISIBLE;
	}

	/**
	 * Hides the dropdown and turns the arrow back; onClick calls it before returning to the
	 * question.
	 */
	public void closeSomething() {
		dropdownView.setVisibility(View.GONE);
		if (dropdownArrow != null) {
			dropdownArrow.setRotation(0);
		}
	}

	/** The page went to a link of the answer: back goes back in the page first. */
	public boolean hasBackHandler() {
		// True once the web view has history, that is, after a link in the answer was followed.
		return webView != null && webView.canGoBack();
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		// Only Back is taken, and only when there is page history; false tells the caller the key
		// was not used.
		if (keyCode == KeyEvent.KEYCODE_BACK && hasBackHandler()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	/** The popup that is showing (vote, tip, share or report), or null. */
	public Object getPopup() {
		// Checked in a fixed order: vote window, tip popup, share panel, report popup. The first
		// one showing wins.
		if (voteWindow != null && voteWindow.isShowing()) {
			return voteWindow;
		} else if (donationPopup != null && donationPopup.isShowing()) {
			return donationPopup;
		} else if (sharePanel != null && sharePanel.isShowing()) {
			return sharePanel;
		} else if (reportPopup != null && reportPopup.isShowing()) {
			return reportPopup;
		}
		return null;
	}

	public void dismissPopup() {
		Object popup = getPopup();
		// Dismisses whichever popup getPopup returned, matched by identity.
		if (popup == voteWindow) {
			voteWindow.dismiss();
		} else if (popup == donationPopup) {
			donationPopup.dismiss();
		} else if (popup == sharePanel) {
			// The share panel is closed with close, not dismiss.
			sharePanel.close();
		} else if (popup == reportPopup) {
			reportPopup.dismiss();
		}
	}

	public void onBackPressedDefault() {
		// Finishes first, then sets the push_right_out transition for leaving.
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
	}

	/*
	 * The parts of the page the helpers reach through this$0.
	 */

	/** Lays the comments out once the answer's page has finished; WebImageLoadListener reports its images. */
	static class WebContentClient extends WebViewClient {
		/**
		 * Other classes reach the fragment through this field.
		 */
		final AnswerDetailFragment this$0;
		final WebImageLoadListener imageLoadListener;

		WebContentClient(AnswerDetailFragment fragment) {
			this$0 = fragment;
			// Receives the failed sub-resource requests that onReceivedHttpError reports.
			imageLoadListener = new WebImageLoadListener(this);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Posted to the view's queue, so the measuring runs after this callback returns.
			view.post(new LayoutMeasureRunnable(this));
		}

		@Override
		public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
			// Errors of the main page are ignored; only sub-resources, such as the answer's
			// images, are reported as failed images.
			if (!request.isForMainFrame()) {
				imageLoadListener.onImageFailed(request.getUrl().toString());
			}
		}
	}

	/** The header: the question (back to it), the author, and report or, for one's own answer, delete. */
	static class HeaderViewHolder {
		final AnswerDetailFragment this$0;
		final TextView questionTitle;
		final SimpleDraweeView authorHead;
		final TextView authorName;
		final TextView time;
		final View reportView;
		final View deleteView;

		HeaderViewHolder(AnswerDetailFragment fragment, View view) {
			this$0 = fragment;
			questionTitle = (TextView) view.findViewById(R.id.answer_question_title);
			// The question title goes to ReturnClickListener; report and delete go to the
			// fragment's onClick.
			questionTitle.setOnClickListener(new ReturnClickListener(this));
			authorHead = (SimpleDraweeView) view.findViewById(R.id.answer_author_head);
			authorName = (TextView) view.findViewById(R.id.answer_author_name);
			time = (TextView) view.findViewById(R.id.answer_time);
			reportView = view.findViewById(R.id.answer_report);
			reportView.setOnClickListener(fragment);
			deleteView = view.findViewById(R.id.answer_delete);
			deleteView.setOnClickListener(fragment);
		}

		void bind(AnswerDetailModel model) {
			questionTitle.setText(model.getQuestionInfo() != null ? model.getQuestionInfo().getAbstitle() : null);
			String authorId = null;
			if (model.getAuthor() != null) {
				// With no author, the name and the head keep what they showed before, and the
				// answer counts as not one's own.
				authorId = model.getAuthor().getGuid();
				authorName.setText(model.getAuthor().getNickName());
				if (model.getAuthor().getHeadImg() != null) {
					authorHead.setImageURI(Uri.parse(model.getAuthor().getHeadImg()));
				}
			}
			time.setText(DateUtil.describeTimeAgoFromString(model.getUpdateTime()));
			// The answer is one's own when the reader is logged in and the author's guid is the
			// current user's; it then shows delete instead of report.
			boolean own = UserManager.getInstance().isLogin() && authorId != null
					&& authorId.equals(UserManager.getInstance().getCurrentGuid());
			deleteView.setVisibility(own ? View.VISIBLE : View.GONE);
			reportView.setVisibility(own ? View.GONE : View.VISIBLE);
		}
	}

	/** The row of those who tipped the answer; any of them opens the whole list. */
	static class RewardUserAdapter {
		final AnswerDetailFragment this$0;
		final LinearLayout row;
		final OnItemClickListener itemClickListener;

		RewardUserAdapter(AnswerDetailFragment fragment, LinearLayout row) {
			this$0 = fragment;
			this.row = row;
			itemClickListener = new RewardListItemClickListener(this);
		}

		void setUsers(List<Donator> users) {
			// The row is rebuilt from scratch on each call, with one inflated item per tipper.
			row.removeAllViews();
			LayoutInflater inflater = LayoutInflater.from(row.getContext());
			for (int i = 0; i < users.size(); i++) {
				// Copied to a final local, so each item's click reports its own position.
				final int position = i;
				View item = inflater.inflate(R.layout.answer_reward_user_item, row, false);
				SimpleDraweeView head = (SimpleDraweeView) item.findViewById(R.id.reward_user_head);
				if (users.get(i).getHeadImg() != null) {
					head.setImageURI(Uri.parse(users.get(i).getHeadImg()));
				}
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						itemClickListener.onItemClick(v, position);
					}
				});
				row.addView(item);
			}
		}
	}

	/** The comments under the answer, in comment_list_item rows. */
	class CommentRowAdapter extends ItemListAdapter<CommentListItemtModel> {
		CommentRowAdapter() {
			// Given the fragment's own comments list, so changes to it show on
			// notifyDataSetChanged.
			super(comments);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when there is none to reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.comment_list_item, parent, false);
			}
			CommentListItemtModel comment = comments.get(position);
			String time = DateUtil.describeTimeAgoFromString(comment.getUpdateTime());
			((TextView) convertView.findViewById(R.id.comment_time)).setText(
					comment.getCommentType() == 1 ? time + "(审核中)" : time);
			((TextView) convertView.findViewById(R.id.comment_content)).setText(comment.getAbstitle());
			((TextView) convertView.findViewById(R.id.comment_area)).setText(comment.getArea());
			if (comment.getAuthor() != null) {
				((TextView) convertView.findViewById(R.id.comment_nickname)).setText(comment.getAuthor().getNickName());
				if (comment.getAuthor().getHeadImg() != null) {
					((SimpleDraweeView) convertView.findViewById(R.id.comment_user_head))
							.setImageURI(Uri.parse(comment.getAuthor().getHeadImg()));
				}
			}
			// The level and medal badges are always hidden in this list.
			convertView.findViewById(R.id.tv_uLevel).setVisibility(View.GONE);
			convertView.findViewById(R.id.tv_medalLevel).setVisibility(View.GONE);
			return convertView;
		}
	}

	static class SameAnswerPredicate extends
			Predicate<AnswerDetailModel> {
		final AnswerDetailFragment fragment;
		final AnswerDetailModel item;

		SameAnswerPredicate(AnswerDetailFragment fragment, AnswerDetailModel item) {
			this.fragment = fragment;
			this.item = item;
		}

		public boolean match(AnswerDetailModel candidate) {
			// Matches records whose id equals item's id, ignoring case; candidates with a null id never
			// match.
			return candidate != null && candidate.getAbsId() != null && candidate.getAbsId().equalsIgnoreCase(item.getAbsId());
		}
	}

	static class CurrentAnswerPredicate extends
			Predicate<AnswerDetailModel> {
		final AnswerDetailFragment fragment;

		CurrentAnswerPredicate(AnswerDetailFragment fragment) {
			this.fragment = fragment;
		}

		public boolean match(AnswerDetailModel candidate) {
			// Compares against the fragment's answerId as read at each call, ignoring case.
			return candidate != null && candidate.getAbsId() != null && candidate.getAbsId().equalsIgnoreCase(fragment.answerId);
		}
	}
}
