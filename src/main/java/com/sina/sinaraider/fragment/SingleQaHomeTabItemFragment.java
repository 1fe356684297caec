/*
 * Drives one game's question tab from two sources: the db4o file opened for the gameId, read when
 * the view is built, and the paged qa/question_list request. onCreateView loads the kept lists,
 * shows them and sets the load state before it sends page 1, so kept questions show while the
 * request runs. Each PageCallback carries its page to onPageResult, which merges the answer into
 * hotList and newList, writes it back with keep and rebuilds shown. The three lists are final and
 * changed in place because the adapter holds shown itself.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.qa.QAListAdapter;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.QAListRequestModel;
import com.sina.sinaraider.returnmodel.QAListModel;
import com.sina.sinaraider.returnmodel.QAModel;
import com.sina.sinaraider.support.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the questions' home page: the hot questions of a game, then its newest ones
 * (qa/question_list). Both lists are kept in db4o (qa_list_<gameId>.db4o) and shown from there until
 * the server answers, or when it cannot be reached. Pulling down reloads the first page (which
 * replaces the kept lists); pulling up asks for the next page of newest questions, after the last
 * one shown (max_id). A question or answer of the game posted or deleted (QaManager.manualNotifyQaChanged)
 * reloads the first page.
 */
public class SingleQaHomeTabItemFragment extends GameQuestionsFragment {

	/**
	 * The key under which newInstance stores the game id and onCreate reads it back.
	 */
	static final String ARG_GAME_ID = "gameId";

	QAListAdapter adapter;
	/**
	 * hotList is replaced only by page 1, while newList is cleared by page 1 and grows with every
	 * later page.
	 */
	final List<QAModel> hotList = new ArrayList<QAModel>();
	final List<QAModel> newList = new ArrayList<QAModel>();
	/** What the list shows: hotList, then newList. */
	final List<QAModel> shown = new ArrayList<QAModel>();

	/**
	 * The id goes into the arguments bundle, which Android keeps when it recreates the fragment,
	 * rather than into a field.
	 */
	public static SingleQaHomeTabItemFragment newInstance(String gameId) {
		SingleQaHomeTabItemFragment fragment = new SingleQaHomeTabItemFragment();
		Bundle args = new Bundle();
		args.putString(ARG_GAME_ID, gameId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before onCreateView, which needs gameId for both the database path and the request;
		// without arguments it is null.
		gameId = getArguments() != null ? getArguments().getString(ARG_GAME_ID) : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (!needsCreate()) {
			return rootView;
		}
		createListView(inflater, container, R.layout.user_list_fragment, R.string.qa_list_empty);
		adapter = new QAListAdapter(getActivity());
		// Given shown once; showLists refills that same list, so the adapter never needs a new
		// one.
		adapter.setModels(shown);
		listView.getRefreshableView().setAdapter(adapter);

		loadKept();
		showLists();
		// State 0 when nothing was kept and 2 otherwise; onPageResult later picks 1, 2 or 3 by the
		// same emptiness test.
		loadStateView.setState(shown.isEmpty() ? 0 : 2);
		requestPage(1);
		return rootView;
	}

	void requestPage(int page) {
		QAListRequestModel model = new QAListRequestModel(ApiConstants.apiBaseUrl, ApiConstants.qaQuestionListPath);
		model.setGameId(gameId);
		model.setPage(page);
		model.setCount(ApiConstants.pageSize);
		// Later pages ask for questions after the last one shown: if newList ends with a question
		// whose absId is q20, page 2 sends max_id q20, while page 1, or an empty newList, sends
		// null.
		model.setMax_id(page > 1 && !newList.isEmpty() ? newList.get(newList.size() - 1).getAbsId() : null);
		// All of the request library's caches are off; the only copy kept is the one keep writes
		// to db4o.
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setReadCache(false)
				.setWriteCache(false).setDbCacheEnabled(false).setReturnDataClassType(ReturnDataClassTypeEnum.object)
				.setReturnModelClass(QAListModel.class);
		// The callback remembers which page it was sent for, since onPageResult treats page 1
		// differently.
		RequestDispatcher.sendRequest(true, page, model, builder, new PageCallback(page), null);
	}

	void onPageResult(int page, TaskModel taskModel) {
		// Stopped first, so the pull indicator ends on failure as well as on success.
		listView.onRefreshComplete();
		QAListModel result = (QAListModel) taskModel.getReturnModel();
		if (!ApiConstants.successCode.equals(taskModel.getResult()) || result == null) {
			// On failure the lists are left untouched; state 1 is shown only when there is nothing
			// to show, otherwise the kept questions stay with state 2.
			loadStateView.setState(shown.isEmpty() ? 1 : 2);
			return;
		}
		// The flag is set on every item because the kept lists are told apart only by it; without
		// it a stored question could be loaded into the wrong list next time.
		for (QAModel model : result.getHotList()) {
			model.setmIsHot(true);
		}
		for (QAModel model : result.getNewList()) {
			model.setmIsHot(false);
		}
		// Example: page 1 with 3 hot and 20 new questions shows 23 items; page 2 with 20 more new
		// ones keeps the 3 hot and shows 43.
		if (page == 1) {
			hotList.clear();
			hotList.addAll(result.getHotList());
			newList.clear();
		}
		newList.addAll(result.getNewList());
		// Later pages pass an empty hot list and replace false, so only their new questions are
		// added to what is kept.
		keep(page == 1 ? result.getHotList() : new ArrayList<QAModel>(), result.getNewList(), page == 1);
		showLists();
		// A short page ends paging: with a page size of 20, a page of 7 new questions hides the
		// footer.
		listView.setHideFooterView(result.getNewList().size() < ApiConstants.pageSize);
		// State 3 is chosen when a successful answer leaves both lists empty.
		loadStateView.setState(shown.isEmpty() ? 3 : 2);
	}

	void showLists() {
		// Rebuilt from scratch each time, so the order is always hot first, then new, with nothing
		// doubled.
		shown.clear();
		shown.addAll(hotList);
		shown.addAll(newList);
		adapter.notifyDataSetChanged();
	}

	Db4oDatabase openDatabase() {
		// Each game gets its own file, named from the gameId through getPath.
		return new Db4oDatabase(DBConstant.QA_LIST_DB_NAME.getPath(gameId)).open();
	}

	void loadKept() {
		Db4oDatabase db = openDatabase();
		// The finally block closes the database even when a query throws.
		try {
			hotList.addAll(db.query(new HotQuestionsPredicate(this)));
			newList.addAll(db.query(new NewQuestionsPredicate(this)));
		} finally {
			db.close();
		}
	}

	/** Keeps the questions; a first page replaces the kept lists. */
	void keep(List<QAModel> hot, List<QAModel> newest, boolean replace) {
		Db4oDatabase db = openDatabase();
		try {
			// Page 1 deletes every kept hot and new question before writing, so the kept lists
			// match the first page alone.
			if (replace) {
				db.delete(new HotQuestionsPredicate(this));
				db.delete(new NewQuestionsPredicate(this));
			}
			for (QAModel model : hot) {
				// Each question is written with a predicate that finds a stored copy with the same
				// absId, compared ignoring case.
				db.update(model, new SameQuestionPredicate(this, model.getAbsId()));
			}
			for (QAModel model : newest) {
				db.update(model, new SameQuestionPredicate(this, model.getAbsId()));
			}
		} finally {
			db.close();
		}
	}

	@Override
	int getPagedCount() {
		// Only new questions are paged, so hot ones are not counted.
		return newList.size();
	}

	class PageCallback implements ResultCallBackListener {
		final int page;

		PageCallback(int page) {
			this.page = page;
		}

		@Override
		public void resultCallBack(TaskModel taskModel) {
			// The answer can arrive after the fragment has left its activity, or before the list
			// exists; it is then dropped.
			if (getActivity() != null && listView != null) {
				onPageResult(page, taskModel);
			}
		}
	}

	/**
	 * Selects hot questions; entries without an absId are skipped.
	 */
	static class HotQuestionsPredicate extends Predicate<QAModel>
	{
		final SingleQaHomeTabItemFragment fragment;


		HotQuestionsPredicate(SingleQaHomeTabItemFragment singleqahometabitemfragment)
		{
			fragment = singleqahometabitemfragment;
		}

		@Override
		public boolean match(QAModel qamodel)
		{
			// Questions without an absId are left out, as are those with the hot flag unset.
			return qamodel != null && qamodel.getAbsId() != null && qamodel.ismIsHot();
		}
	}

	/**
	 * Selects non-hot questions; entries without an absId are skipped, mirroring the hot-question
	 * predicate.
	 */
	static class NewQuestionsPredicate extends Predicate<QAModel>
	{
		final SingleQaHomeTabItemFragment fragment;


		NewQuestionsPredicate(SingleQaHomeTabItemFragment singleqahometabitemfragment)
		{
			fragment = singleqahometabitemfragment;
		}

		@Override
		public boolean match(QAModel qamodel)
		{
			return qamodel != null && qamodel.getAbsId() != null && !qamodel.ismIsHot();
		}
	}

	/**
	 * Selects questions by absId, compared case-insensitively to the id given at construction.
	 */
	static class SameQuestionPredicate extends Predicate<QAModel>
	{
		final SingleQaHomeTabItemFragment fragment;
		final String id;


		SameQuestionPredicate(SingleQaHomeTabItemFragment singleqahometabitemfragment, String s)
		{
			fragment = singleqahometabitemfragment;
			id = s;
		}

		@Override
		public boolean match(QAModel qamodel)
		{
			// An empty absId never matches, so an empty id selects nothing.
			return qamodel != null && !TextUtils.isEmpty(qamodel.getAbsId()) && qamodel.getAbsId().equalsIgnoreCase(id);
		}
	}
}
