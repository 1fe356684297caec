/*
 * Builds a game page that fills in from local copies first and then from the server. onCreateView
 * shows the game kept in the db4o file and the cached first page of questions, then sends
 * requestGame and requestQuestions. onGameResult keeps and shows a valid game record.
 * onQuestionsResult fills the banners and the questions list, and whenever page 1 came from the
 * cache it asks the server for page 1. The subclass supplies the game holder and the predicates,
 * and the inherited pull, retry and change hooks all end in requestQuestions.
 */
package com.sina.sinaraider.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.db4o.query.Predicate;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.qa.FocusAdsAdapter;
import com.sina.sinaraider.qa.SingleGameQAAdapter;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.GameDetailRequestModel;
import com.sina.sinaraider.requestmodel.QAListRequestModel;
import com.sina.sinaraider.returnmodel.QAListRecommendModel;
import com.sina.sinaraider.returnmodel.QAModel;
import com.sina.sinaraider.returnmodel.SingleGameModel;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.ConfigurationManager;
import com.sina.sinaraider.util.AppUtil;
import com.sina.sinaraider.util.TitleBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The page of the build's one game (QaManager.getSingleGamePageFragment): the game's name (its
 * zone, game/game_prefecture_info, kept in single_game.db4o) over its focus banners and its newest
 * questions (qa/question_recommend_list; the first page comes from the request cache until the
 * server answers, or when it cannot be reached). Pulling up asks for the next page of questions; a
 * question or answer of the game posted or deleted (QaManager.manualNotifyQaChanged) reloads the first.
 * A subclass holds the game shown and the predicates that pick it in the database.
 */
public abstract class GamePageFragment extends GameQuestionsFragment {

	View titleLayout;
	View focusHeader;
	ViewPager focusPager;
	FocusAdsAdapter focusAdapter;
	SingleGameQAAdapter qaAdapter;
	/**
	 * Handed to qaAdapter once; it is filled and cleared in place, and every change is followed by
	 * notifyDataSetChanged.
	 */
	final List<QAModel> questions = new ArrayList<QAModel>();
	/**
	 * Becomes true on the first successful page, from the cache or the network. After that, a
	 * failure no longer replaces the list with the failure state.
	 */
	boolean loaded;

	/** The game shown, or null. */
	abstract SingleGameModel getGame();

	abstract void setGame(SingleGameModel game);

	/** The kept record of gameId. */
	abstract Predicate<SingleGameModel> getKeptGamePredicate();

	/** The kept record a game the server gave replaces. */
	abstract Predicate<SingleGameModel> getSameGamePredicate(SingleGameModel game);

	/**
	 * gameId comes from the configuration here, before onCreateView needs it for every request.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gameId = ConfigurationManager.getInstance().getSingleGameId();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (!needsCreate()) {
			return rootView;
		}
		createListView(inflater, container, R.layout.game_page_fragment, R.string.qa_list_empty);
		titleLayout = rootView.findViewById(R.id.title_layout);

		// The banner pager is added as a list header before setAdapter, and it stays hidden until
		// a first page carries banners.
		focusHeader = inflater.inflate(R.layout.game_page_focus_header, listView.getRefreshableView(), false);
		focusPager = (ViewPager) focusHeader.findViewById(R.id.focus_pager);
		// The pager's height is the second value getScaledSize returns, so the banner keeps its
		// scaled shape on any screen width.
		int[] size = AppUtil.getScaledSize(getActivity(), 360, 118, 1, 0, 0, 0);
		focusPager.getLayoutParams().height = size[1];
		focusAdapter = new FocusAdsAdapter(getActivity());
		focusPager.setAdapter(focusAdapter);
		focusPager.setVisibility(View.GONE);
		listView.getRefreshableView().addHeaderView(focusHeader);

		qaAdapter = new SingleGameQAAdapter(getActivity());
		qaAdapter.setModels(questions);
		listView.getRefreshableView().setAdapter(qaAdapter);
		loadStateView.setState(0);

		// The kept game is shown at once; then the server's game record and the cached first page
		// of questions are requested.
		setGame(loadKeptGame());
		showTitle();
		requestGame();
		requestQuestions(1, false);
		return rootView;
	}

	void showTitle() {
		SingleGameModel game = getGame();
		if (game != null && !TextUtils.isEmpty(game.getAbstitle())) {
			TitleBarUtil.setTitleText(titleLayout, game.getAbstitle());
		} else {
			TitleBarUtil.setTitle(titleLayout, R.string.app_name);
		}
	}

	/**
	 * Opens the single-game file for one query and closes it in finally. Returns the first match,
	 * or null when nothing is kept.
	 */
	SingleGameModel loadKeptGame() {
		Db4oDatabase db = new Db4oDatabase(DBConstant.SINGLE_GAME_DB_NAME.getPath()).open();
		try {
			List<SingleGameModel> kept = db.query(getKeptGamePredicate());
			return kept.isEmpty() ? null : kept.get(0);
		} finally {
			db.close();
		}
	}

	/**
	 * Writes the server's record through update against whatever getSameGamePredicate(game)
	 * matches; the file is closed even if the write fails.
	 */
	void keepGame(SingleGameModel game) {
		Db4oDatabase db = new Db4oDatabase(DBConstant.SINGLE_GAME_DB_NAME.getPath()).open();
		try {
			db.update(game, getSameGamePredicate(game));
		} finally {
			db.close();
		}
	}

	/**
	 * Sent with every cache turned off, so only the server's copy reaches GameCallback; the only
	 * stored copy is the file written by keepGame.
	 */
	void requestGame() {
		GameDetailRequestModel model = new GameDetailRequestModel(ApiConstants.apiBaseUrl,
				ApiConstants.gamePrefectureInfoPath);
		model.setGameId(gameId);
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setReadCache(false)
				.setWriteCache(false).setDbCacheEnabled(false).setReturnDataClassType(ReturnDataClassTypeEnum.object)
				.setReturnModelClass(SingleGameModel.class);
		RequestDispatcher.sendRequest(true, model, builder, new GameCallback(), null);
	}

	void onGameResult(TaskModel taskModel) {
		SingleGameModel game = (SingleGameModel) taskModel.getReturnModel();
		// A failed code, a missing model or a blank gameId leaves the kept game and the title as
		// they were.
		if (!ApiConstants.successCode.equals(taskModel.getResult()) || game == null
				|| TextUtils.isEmpty(game.getGameId())) {
			return;
		}
		keepGame(game);
		setGame(game);
		showTitle();
	}

	/**
	 * A page of questions (with the banners on the first). The first page is asked of the request
	 * cache first (fromNetwork false), then of the server.
	 */
	void requestQuestions(int page, boolean fromNetwork) {
		QAListRequestModel model = new QAListRequestModel(ApiConstants.apiBaseUrl,
				ApiConstants.qaQuestionRecommendListPath);
		model.setGameId(gameId);
		model.setPage(page);
		model.setCount(ApiConstants.pageSize);
		// For later pages, max_id is the id of the last question held, so the server continues
		// after it; page 1 sends none.
		model.setMax_id(page > 1 && !questions.isEmpty() ? questions.get(questions.size() - 1).getAbsId() : null);
		// Only page 1 reads and writes the caches. Page 1 with fromNetwork false goes to the
		// cache, and later pages always go to the server.
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setReadCache(page == 1)
				.setWriteCache(page == 1).setDbCacheEnabled(page == 1)
				.setReturnDataClassType(ReturnDataClassTypeEnum.object).setReturnModelClass(QAListRecommendModel.class);
		RequestDispatcher.sendRequest(fromNetwork || page > 1, page, model, builder, new QuestionsCallback(page), null);
	}

	void onQuestionsResult(int page, TaskModel taskModel) {
		// Runs on every answer, failed ones too, so the pull indicator stops whatever the outcome.
		listView.onRefreshComplete();
		QAListRecommendModel result = (QAListRecommendModel) taskModel.getReturnModel();
		boolean fromNetwork = taskModel.getReturnInfo().getTaskType() == TaskTypeEnum.getNet;
		if (ApiConstants.successCode.equals(taskModel.getResult()) && result != null) {
			// Page 1 replaces the banners and the questions; later pages only append questions.
			if (page == 1) {
				focusAdapter.setItems(result.getFocusList());
				focusAdapter.notifyDataSetChanged();
				focusPager.setVisibility(result.getFocusList().isEmpty() ? View.GONE : View.VISIBLE);
				questions.clear();
			}
			questions.addAll(result.getNewList());
			qaAdapter.notifyDataSetChanged();
			loaded = true;
			// Only a server page can tell whether more pages exist: fewer than pageSize questions
			// hides the footer.
			if (fromNetwork) {
				listView.setHideFooterView(result.getNewList().size() < ApiConstants.pageSize);
			}
		}
		// Once something has loaded, an empty result (no questions and no banners) shows state 3
		// from the server but keeps 0 from the cache, since the server's answer is still to come;
		// anything else shows 2. Before anything has loaded, only a server failure shows 1, so a
		// cache miss keeps the 0 set in onCreateView.
		if (loaded) {
			boolean empty = questions.isEmpty() && focusAdapter.getCount() == 0;
			loadStateView.setState(empty ? (fromNetwork ? 3 : 0) : 2);
		} else if (fromNetwork) {
			loadStateView.setState(1);
		}
		// Trace: onCreateView calls requestQuestions(1, false). The cache's answer, or its miss,
		// arrives here with fromNetwork false and sends requestQuestions(1, true), whose answer
		// does not trigger another request.
		if (page == 1 && !fromNetwork) {
			// what was kept is shown; now the server's
			requestQuestions(1, true);
		}
	}

	/**
	 * Paging and change notices always go to the server.
	 */
	@Override
	void requestPage(int page) {
		requestQuestions(page, true);
	}

	@Override
	int getPagedCount() {
		return questions.size();
	}

	/** Pulling down and the retry reload the game too. */
	@Override
	void reload() {
		requestGame();
		requestQuestions(1, true);
	}

	/**
	 * Drops answers that arrive after the activity or the list is gone.
	 */
	class GameCallback implements ResultCallBackListener {
		@Override
		public void resultCallBack(TaskModel taskModel) {
			if (getActivity() != null && listView != null) {
				onGameResult(taskModel);
			}
		}
	}

	/**
	 * Holds the page it asked for, so onQuestionsResult knows whether to replace or append.
	 */
	class QuestionsCallback implements ResultCallBackListener {
		final int page;

		QuestionsCallback(int page) {
			this.page = page;
		}

		@Override
		public void resultCallBack(TaskModel taskModel) {
			if (getActivity() != null && listView != null) {
				onQuestionsResult(page, taskModel);
			}
		}
	}
}
