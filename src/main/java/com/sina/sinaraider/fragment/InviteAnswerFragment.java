/*
 * Shows the users who may be invited to answer one question and lets each be invited. The question
 * id comes from the arguments. onCreateView shows the db4o copy for that question at once and
 * requests page 1, and onUsersResult stores each page it gets, then replaces or extends users.
 * Pulling down reloads page 1, and pulling up asks for lastPage + 1 while the last page was full.
 * A successful invite sets the user's flag, stores that user again and redraws the row.
 */
package com.sina.sinaraider.fragment;

import com.db4o.query.Predicate;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.activity.QuestionDetailActivity;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.custom.view.ItemListAdapter;
import com.sina.sinaraider.custom.view.LoadStateView;
import com.sina.sinaraider.request.process.InviteManager;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.InviteAnswerListRequestModel;
import com.sina.sinaraider.returnmodel.InviteAnswerListModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.TitleBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请回答 (over QuestionDetailActivity; argument question_id): the users one may invite to answer the
 * question, each with an invite button (InviteManager.sendInvite). The list is kept in db4o, one file per
 * question (invite_answer_list_<question>), with who has been invited, and shown from there while the network answers.
 */
public class InviteAnswerFragment extends AskBaseFragment implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/** InviteManager's type of an invitation to answer a question (the mark). */
	public static final int INVITE_TYPE_ANSWER = 1;

	/**
	 * Read once from the "question_id" argument; it names the db file and goes out as mark in each
	 * request.
	 */
	String questionId;
	/**
	 * Handed to UserAdapter and read by row position; filled from the db first, then from the
	 * server.
	 */
	final List<InviteAnswerListModel> users = new ArrayList<InviteAnswerListModel>();
	/**
	 * The page number of the last successful server answer. It is zero until one arrives, so a
	 * pull up before that asks for page 1.
	 */
	int lastPage;
	PullToRefreshListView listView;
	UserAdapter adapter;
	LoadStateView loadingView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		questionId = getArguments().getString("question_id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (!needsCreate()) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.invite_answer_fragment, container, false);
		View title = rootView.findViewById(R.id.title_layout);
		TitleBarUtil.setTitle(title, R.string.invite_answer_title);
		TitleBarUtil.setTitleReturnIcon(title, R.drawable.main_back_icon_selector);
		TitleBarUtil.setTitleReturnListener(title, this);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.invite_list);
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		adapter = new UserAdapter();
		listView.getRefreshableView().setAdapter(adapter);
		loadingView = new LoadStateView(getActivity());
		loadingView.attach((FrameLayout) rootView.findViewById(R.id.invite_main), this);
		loadingView.setNoDataText(R.string.invite_answer_no_user);

		// The stored list shows at once with state 2, or state 0 is shown when nothing is stored;
		// either way, page 1 is then requested from the server.
		users.addAll(loadStoredUsers());
		loadingView.setState(users.isEmpty() ? 0 : 2);
		requestUsers(true);
		return rootView;
	}

	/**
	 * Opens this question's file for one query over every record and closes it in finally.
	 */
	List<InviteAnswerListModel> loadStoredUsers() {
		Db4oDatabase db = new Db4oDatabase(DBConstant.INVITE_ANSWER_LIST_DB_NAME.getPath(questionId)).open();
		try {
			return db.query(new AllInviteesPredicate(this));
		} finally {
			db.close();
		}
	}

	/**
	 * Writes each user through update against the record SameInviteePredicate matches by guid; the
	 * file is closed even if a write fails.
	 */
	void storeUsers(List<InviteAnswerListModel> list) {
		Db4oDatabase db = new Db4oDatabase(DBConstant.INVITE_ANSWER_LIST_DB_NAME.getPath(questionId)).open();
		try {
			for (InviteAnswerListModel user : list) {
				db.update(user, new SameInviteePredicate(this, user.getGuid()), InviteAnswerListModel.class.getName());
			}
		} finally {
			db.close();
		}
	}

	void requestUsers(boolean refresh) {
		// A refresh always means page 1; otherwise the page after the last one answered.
		int page = refresh ? 1 : lastPage + 1;
		InviteAnswerListRequestModel model = new InviteAnswerListRequestModel(ApiConstants.apiBaseUrl,
				ApiConstants.inviteListPath);
		// The session's guid, token and deadline are sent with every request.
		model.setGuid(UserManager.getInstance().getCurrentGuid());
		model.setGtoken(UserManager.getInstance().getCurrentGtoken());
		model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		model.setMark(questionId);
		model.setPage(page);
		model.setCount(ApiConstants.pageSize);
		// max_id is the guid of the last user held, so the server continues after that user.
		if (page > 1 && !users.isEmpty()) {
			model.setMax_id(users.get(users.size() - 1).getGuid());
		}
		// All request caching is off; the db file is handled here instead.
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setCacheEnabled(false)
				.setWriteCache(false).setDbCacheEnabled(false).setReturnDataClassType(ReturnDataClassTypeEnum.list)
				.setReturnModelClass(InviteAnswerListModel.class);
		RequestDispatcher.sendRequest(true, page, model, builder, new ResultCallBackListener() {
			@Override
			public void resultCallBack(TaskModel taskModel) {
				onUsersResult(taskModel);
			}
		}, null);
	}

	@SuppressWarnings("unchecked")
	void onUsersResult(TaskModel taskModel) {
		// Answers that arrive after the activity is gone or finishing are dropped.
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		listView.onRefreshComplete();
		List<InviteAnswerListModel> page = (List<InviteAnswerListModel>) taskModel.getReturnModel();
		// A good page is stored before it is shown, so the next open starts from it.
		if (ApiConstants.successCode.equals(taskModel.getResult()) && page != null) {
			storeUsers(page);
			// The page number comes from taskModel.getPage(). Page 1 replaces the list, which also
			// drops the stored copy shown at start; later pages append.
			if (taskModel.getPage() == 1) {
				users.clear();
			}
			users.addAll(page);
			lastPage = taskModel.getPage();
			// A page shorter than pageSize is taken as the last one, so the footer is hidden.
			listView.setHideFooterView(page.size() < ApiConstants.pageSize);
			adapter.notifyDataSetChanged();
			loadingView.setState(users.isEmpty() ? 3 : 2);
		} else if (users.isEmpty()) {
			// A failure shows state 1 only when nothing is listed; otherwise the list already
			// shown stays.
			loadingView.setState(1);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestUsers(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// There are no more pages when the list holds fewer than lastPage full pages. With
		// pageSize 20, lastPage 2 and 35 users, 35 < 40 ends the pull without a request; with 40
		// users, page 3 is requested.
		if (users.size() < lastPage * ApiConstants.pageSize) {
			listView.onRefreshComplete();
		} else {
			requestUsers(false);
		}
	}

	/**
	 * The user is captured so that the answer marks that same listed object.
	 */
	void invite(final InviteAnswerListModel user) {
		InviteManager.sendInvite(user.getGuid(), questionId, INVITE_TYPE_ANSWER, new ResultCallBackListener() {
			@Override
			public void resultCallBack(TaskModel taskModel) {
				onInvited(taskModel, user);
			}
		});
	}

	void onInvited(TaskModel taskModel, InviteAnswerListModel user) {
		if (getActivity() == null) {
			return;
		}
		// On success the flag is set on the listed object and only that user is stored again, so
		// the db copy also holds the invited state.
		if (ApiConstants.successCode.equals(taskModel.getResult())) {
			user.setIsInvited(true);
			List<InviteAnswerListModel> one = new ArrayList<InviteAnswerListModel>();
			one.add(user);
			storeUsers(one);
			adapter.notifyDataSetChanged();
			Toast.makeText(getActivity(), R.string.invite_answer_done, Toast.LENGTH_SHORT).show();
		} else {
			// The server's message is shown when there is one, otherwise the fixed failure text.
			String message = taskModel.getMessage();
			Toast.makeText(getActivity(), message == null || message.length() == 0
					? getString(R.string.invite_answer_failed) : message, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_turn_return) {
			// Back closes the invite view only when the host is a QuestionDetailActivity; in any
			// other host it does nothing.
			if (getActivity() instanceof QuestionDetailActivity) {
				((QuestionDetailActivity) getActivity()).closeInvite();
			}
		} else if (id == R.id.custom_load_fail_button) {
			// Retry puts the state back to 0 and reloads page 1.
			loadingView.setState(0);
			requestUsers(true);
		} else if (id == R.id.invite_item_button) {
			invite((InviteAnswerListModel) v.getTag());
		}
	}

	class UserAdapter extends ItemListAdapter<InviteAnswerListModel> {
		UserAdapter() {
			super(users);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, and every field below is set on each bind, so a reused row keeps
			// nothing from its former user.
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.invite_answer_item, parent, false);
			}
			InviteAnswerListModel user = users.get(position);
			((TextView) convertView.findViewById(R.id.invite_item_name)).setText(user.getNickName());
			((TextView) convertView.findViewById(R.id.invite_item_level)).setText("LV" + user.getULevel());
			// A null image address clears the picture rather than leaving the former one in place.
			if (user.getHeadImg() != null) {
				((SimpleDraweeView) convertView.findViewById(R.id.invite_item_head)).setImageURI(Uri.parse(user.getHeadImg()));
			} else {
				((SimpleDraweeView) convertView.findViewById(R.id.invite_item_head)).setImageURI((Uri) null);
			}
			TextView button = (TextView) convertView.findViewById(R.id.invite_item_button);
			button.setText(user.isInvited() ? R.string.invite_answer_invited : R.string.invite_answer_invite);
			// An invited user's button shows the invited text and is disabled, so the list cannot
			// send that invite twice.
			button.setEnabled(!user.isInvited());
			button.setTag(user);
			button.setOnClickListener(InviteAnswerFragment.this);
			return convertView;
		}
	}

	/**
	 * Matches the stored record with one guid, for storeUsers.
	 */
	static class SameInviteePredicate extends Predicate<InviteAnswerListModel> {

		final InviteAnswerFragment fragment;
		final String id;

		SameInviteePredicate(InviteAnswerFragment fragment, String id) {
			this.fragment = fragment;
			this.id = id;
		}

		public boolean match(InviteAnswerListModel candidate) {
			// Null candidates match; a non-null candidate with a null guid makes equals throw.
			return candidate == null || candidate.getGuid().equals(id);
		}

	}

	static class AllInviteesPredicate extends Predicate<InviteAnswerListModel> {

		private static final long serialVersionUID = 1L;
		final InviteAnswerFragment fragment;

		AllInviteesPredicate(InviteAnswerFragment fragment) {
			this.fragment = fragment;
		}

		public boolean match(InviteAnswerListModel candidate) {
			// Selects every stored record.
			return true;
		}

	}
}
