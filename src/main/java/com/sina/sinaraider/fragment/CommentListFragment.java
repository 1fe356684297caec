/*
 * Shows one news item's comments, taken from the activity intent, in a two-way pull-to-refresh
 * list, and lets the user open SendCommentActivity to post one. Pulling down reloads page 1
 * through requestComments(true). Pulling up asks for the next page, worked out from how many
 * server comments are held. resultCallBack merges each reply into the comments list, which
 * CommentAdapter renders. Comments posted here are inserted locally at the top and counted apart
 * in localCommentCount, so the page arithmetic ignores them. finishWithResult hands commentCount
 * back to the calling activity.
 */
package com.sina.sinaraider.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.enums.TaskTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.activity.SendCommentActivity;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.LoadStateView;
import com.sina.sinaraider.custom.view.PullLabelListener;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.CommentListRequestModel;
import com.sina.sinaraider.returnmodel.CommentAuthorModel;
import com.sina.sinaraider.returnmodel.CommentListItemtModel;
import com.sina.sinaraider.returnmodel.CommentListModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.AppChannelChecker;
import com.sina.sinaraider.util.DateUtil;
import com.sina.sinaraider.util.TitleBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one news item's comments in a pull-to-refresh list, paged by ApiConstants.pageSize, and
 * reports how many comments were posted here back to the caller on exit.
 */
public final class CommentListFragment extends AskBaseFragment implements
		View.OnClickListener, ResultCallBackListener {
	protected View titleLayout;
	protected ImageView backButton;
	/**
	 * Both this and newsType come from the launching intent in onCreate, go with every list
	 * request and are passed on to SendCommentActivity.
	 */
	private String newsAbsId = null;
	private int newsType = 1;
	/**
	 * Number of comments posted from this screen; it is returned under "comment_count" when the
	 * screen is left.
	 */
	private int commentCount = 0;
	/**
	 * How many entries at the head of comments were built locally rather than fetched; the page
	 * and end-of-data checks subtract it, and a page-1 reply resets it to zero.
	 */
	private int localCommentCount = 0;
	/**
	 * The last reply model, or null before any reply or when the last reply held none; null lets
	 * loadComments and the retry button start a fresh page-1 request.
	 */
	private CommentListModel commentListModel = null;
	/**
	 * Owned by the fragment and handed by reference to CommentAdapter, so changes made here show
	 * up after notifyDataSetChanged.
	 */
	private List<CommentListItemtModel> comments = new ArrayList<CommentListItemtModel>();
	protected LoadStateView loadingView;
	private CommentAdapter adapter;
	PullToRefreshListView listView;

	private FrameLayout mainLayout;
	private PullLabelListener<ListView> pullEventListener;

	private ListView refreshableListView;
	private TextView sendCommentText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		newsAbsId = getActivity().getIntent()
				.getStringExtra("comment_reletive_absid");
		newsType = getActivity().getIntent().getIntExtra("comment_reletive_type",
				1);
		loadComments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = null;
		// needsCreate comes from AskBaseFragment; when it is false, the rootView built earlier is
		// reused with its views and listeners as they were.
		if (!needsCreate()) {
			view = rootView;
		} else {
			rootView = inflater.inflate(R.layout.comment_list_activity,
					container, false);
			initViews(rootView);
			view = rootView;
		}

		return view;
	}

	private void loadComments() {
		// Skips the request when a reply has already been stored.
		if (commentListModel == null) {
			requestComments(true);
		}
	}

	private void initViews(View window) {
		initTitleBar(window);
		initListView(window);
		initSendComment(window);
	}

	private void initTitleBar(View window) {
		titleLayout = window.findViewById(R.id.news_detail_title_layout);
		TitleBarUtil.setTitle(titleLayout,
				R.string.comment_list_top_bar_title);
		TitleBarUtil.setTitleReturnIcon(titleLayout,
				R.drawable.back_meun_blue);
		backButton = (ImageView) window.findViewById(R.id.title_turn_return);
		backButton.setOnClickListener(this);
	}

	private void initListView(View window) {
		listView = (PullToRefreshListView) window
				.findViewById(R.id.comment_list);
		// BOTH enables pull-down refresh and pull-up paging; CommentRefreshListener maps them to
		// requestComments(true) and requestComments(false).
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new CommentRefreshListener(this));
		// PullLabelListener receives the list's loading-layout proxy and its pull events;
		// resultCallBack calls its onRefreshed after a page-1 reply from the network.
		pullEventListener = new PullLabelListener<ListView>(listView
				.getLoadingLayoutProxy());
		listView.setOnPullEventListener(pullEventListener);
		refreshableListView = listView.getRefreshableView();

		adapter = new CommentAdapter();
		refreshableListView.setAdapter(adapter);

		loadingView = new LoadStateView(getActivity());
		mainLayout = (FrameLayout) window.findViewById(R.id.main_layout);
		// The fragment is also passed to attach; onClick treats the custom_load_fail_button id as
		// a retry.
		loadingView.attach(mainLayout, this);
		loadingView.setNoDataText(R.string.comment_page_no_data);
		loadingView.setFailImage(R.drawable.load_fail);
		// State 0 is set only when no reply has been stored yet, since the first request is
		// already sent from onCreate.
		if (commentListModel == null) {
			loadingView.setState(0);
		}
	}

	private void initSendComment(View window) {
		sendCommentText = (TextView) window
				.findViewById(R.id.send_comment_text);
		sendCommentText.setOnClickListener(this);
	}

	/**
	 * Works out which page to fetch and sends the request, or ends the pull at once when the last
	 * page came back short. Example with a page size of 20: 45 held comments, 5 of them local,
	 * give (45 - 5) / 20 + 1 = 3, so page 3 is requested. With 35 fetched comments, 35 % 20 = 15,
	 * so a pull from the end stops without a request.
	 */
	void requestComments(boolean isRefresh) {
		int page = 1;
		if (commentListModel != null) {
			// Integer division counts the full pages fetched; local comments are left out because
			// the server did not send them.
			page = (comments.size() - localCommentCount) / ApiConstants.pageSize + 1;
		}

		// A refresh always restarts at page 1, whatever is held.
		if (isRefresh) {
			page = 1;
		}

		// the last page was shorter than a full page, so there is nothing more to load
		if (listView != null
				&& commentListModel != null
				&& (comments.size() - localCommentCount) % ApiConstants.pageSize > 0
				&& listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			listView.onRefreshComplete();
		} else {
			String baseUrl = ApiConstants.apiBaseUrl;
			String path = ApiConstants.commentGetListPath;

			// The cache is read but not written, force refresh is off, and the reply is parsed
			// into a CommentListModel object.
			RequestBuilder builder = new RequestBuilder()
					.setHttpType(HttpTypeEnum.get).setUseCache(true).setSaveCache(false)
					.setForceRefresh(false).setReturnDataType(ReturnDataClassTypeEnum.object)
					.setReturnClass(CommentListModel.class);

			CommentListRequestModel requestModel = new CommentListRequestModel(
					baseUrl, path);
			requestModel.setNewsid(newsAbsId);
			requestModel.setNewstype(newsType);
			requestModel.setPage(page);
			requestModel.setCount(ApiConstants.pageSize);
			requestModel.setGuid(UserManager.getInstance()
					.getCurrentGuid());
			requestModel.setGtoken(UserManager.getInstance()
					.getCurrentGtoken());
			requestModel.setDeadline(UserManager.getInstance()
					.getCurrentDeadLine());

			// Later pages also send the absId of the last comment held as max_id; it stays null
			// when the list is empty.
			if (page > 1) {
				String max_id = (comments != null && comments.size() > 0) ? comments
						.get(comments.size() - 1).getAbsId() : null;
				requestModel.setMax_id(max_id);
			}

			RequestDispatcher.sendRequest(true, page, requestModel, builder,
					(ResultCallBackListener) this, null);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void resultCallBack(TaskModel taskModel) {
		if (!isDetached() && getActivity() != null && !getActivity().isFinishing()) {
			TaskTypeEnum taskType = taskModel.getReturnInfo().getTaskType();
			boolean isTaskRun = taskModel.isTaskRun();
			try {
				// The model is stored even when it is null, so a reply without data leaves
				// commentListModel null and keeps the retry path open.
				commentListModel = (CommentListModel) taskModel
						.getReturnModel();
				if (commentListModel != null) {

					// A page-1 reply replaces everything, local comments included, so
					// localCommentCount goes back to zero; other pages append.
					if (taskModel.getPage() == 1) {
						comments.clear();
						localCommentCount = 0;
						// Only a reply from the network, not one from the cache, counts as a
						// finished refresh for the pull labels.
						if (taskType == TaskTypeEnum.getNet) {
							pullEventListener.onRefreshed();
						}
					}
					if (commentListModel.getNormal_list() != null
							&& commentListModel.getNormal_list().size() > 0) {
						comments.addAll(commentListModel.getNormal_list());
					}
					refreshAdapter();

					loadingView.setState(2);
				}
			} finally {
				// Runs even if the cast above throws, so the pull indicator always stops.
				listView.onRefreshComplete();
				// Once the task is no longer running, an auto-refresh reply posts RefreshRunnable
				// through a Handler, so the list enters its refreshing state after this callback
				// returns. Otherwise, with nothing held, a success result sets state 3 and any
				// other result sets state 1.
				if (!isTaskRun) {
					if (taskModel.getIsAuToRefresh()) {
						new Handler().post(new RefreshRunnable(this));
					} else if (comments.size() <= 0) {
						if (ApiConstants.successCode.equalsIgnoreCase(
								taskModel.getResult())) {
							loadingView.setState(3);
						} else {
							loadingView.setState(1);
						}
					}
				}
			}
		}
	}

	/**
	 * Points the adapter at the shared list, then hides the footer on the same short-page rule
	 * that requestComments uses.
	 */
	private void refreshAdapter() {
		adapter.setComments(comments);
		adapter.notifyDataSetChanged();
		// The footer is hidden when the fetched count is not a whole number of pages, matching the
		// end-of-data check in requestComments.
		listView.setHideFooterView((comments.size() - localCommentCount) % ApiConstants.pageSize > 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts only to the request code used in openSendComment together with the matching
		// result code.
		if (requestCode == 11201 && resultCode == 11202) {
			String content = data.getStringExtra("send_comment_content");
			boolean isCommentSucess = data.getBooleanExtra("send_comment_state",
					false);

			// On success the draft is cleared and the hint restored. On failure the returned text
			// is put back, so the next openSendComment sends it again as the starting content.
			if (isCommentSucess == true) {
				addLocalComment(content);
				sendCommentText.setText(null);

				sendCommentText.setHint(getActivity().getResources().getString(
						R.string.comment_list_edittext_hint));
			} else {
				sendCommentText.setText(content);
			}
		}
	}

	public void addLocalComment(String content) {
		// Called after a successful send. The new comment goes to the top and is counted in both
		// commentCount and localCommentCount. Because localCommentCount rises along with
		// comments.size(), the footer check gives the same answer as before.
		commentCount++;
		loadingView.setState(2);
		CommentListItemtModel comment = buildLocalComment(content);
		comments.add(0, comment);
		localCommentCount++;
		listView.setHideFooterView((comments.size() - localCommentCount) % ApiConstants.pageSize > 0);
		adapter.notifyDataSetChanged();
	}

	private CommentListItemtModel buildLocalComment(String content) {
		CommentListItemtModel comment = new CommentListItemtModel();
		// Type 1 makes CommentAdapter append a fixed suffix to the time text; the area is a fixed
		// label, and the author fields come from the signed-in user.
		comment.setCommentType(1);
		comment.setAbstitle(content);
		comment.setUpdateTime(DateUtil.currentDateTime());
		comment.setArea("攻略问答客户端");

		CommentAuthorModel author = new CommentAuthorModel();
		author.setHeadImg(UserManager.getInstance().getCurrentHeadUrl());
		author.setNickName(UserManager.getInstance()
				.getCurrentNickName());
		author.setULevel(UserManager.getInstance().getCurrentLevel());
		author.setMedalLevel(UserManager.getInstance()
				.getCurrentMedalLevel());
		comment.setAuthor(author);
		return comment;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.title_turn_return) {
			finishWithResult();
		} else if (viewId == R.id.custom_load_fail_button) {
			// Retries only when no reply has been stored; otherwise the list's own pull gestures
			// handle reloads.
			if (commentListModel == null) {
				loadingView.setState(0);
				requestComments(true);
			}
		} else if (viewId == R.id.send_comment_text) {
			openSendComment(null);
		}
	}

	protected int[] sizes;

	public boolean setSizes(int[] sizes) {
		this.sizes = sizes;
		return true;
	}

	/**
	 * The back key leaves through finishWithResult, so the comment count still reaches the caller;
	 * true is returned for every key code.
	 */
	public boolean onKey(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finishWithResult();
		}
		return true;
	}

	/**
	 * Returns commentCount under "comment_count" with result code 1101, closes the activity and
	 * plays the slide-out animation.
	 */
	protected void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("comment_count", commentCount);
		getActivity().setResult(1101, intent);
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.push_still,
				R.anim.push_right_out);
	}

	private void openSendComment(CommentListItemtModel comment) {
		// Whatever is in the text view, such as text kept after a failed send, is passed on as the
		// starting content.
		String hintContent = sendCommentText.getText().toString();
		Intent intent = new Intent(getActivity(), SendCommentActivity.class);
		Bundle data = new Bundle();
		data.putString("send_comment_absid", newsAbsId);
		data.putInt("send_comment_type", newsType);
		data.putString("send_comment_content", hintContent);
		intent.putExtras(data);
		startActivityForResult(intent, 11201);
	}

	/**
	 * Renders the list given by setComments; with no list set, or an empty one, it reports zero
	 * rows.
	 */
	private class CommentAdapter extends BaseAdapter {

		private List<CommentListItemtModel> comments;

		public void setComments(List<CommentListItemtModel> comments) {
			this.comments = comments;
		}

		@Override
		public int getCount() {
			return (comments != null && comments.size() > 0) ? comments.size()
					: 0;
		}

		@Override
		public Object getItem(int position) {
			return (comments != null && comments.size() > 0) ? comments
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CommentListItemtModel comment = (CommentListItemtModel) getItem(position);
			ViewHolder holder = null;
			// Child views are inflated and looked up only for a new row; recycled rows reuse the
			// ViewHolder stored as their tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.comment_list_item, null);
				holder.content = (TextView) convertView
						.findViewById(R.id.comment_content);
				holder.nickname = (TextView) convertView
						.findViewById(R.id.comment_nickname);
				holder.time = (TextView) convertView
						.findViewById(R.id.comment_time);
				holder.head = (SimpleDraweeView) convertView
						.findViewById(R.id.comment_user_head);
				holder.area = (TextView) convertView
						.findViewById(R.id.comment_area);
				holder.level = (TextView) convertView
						.findViewById(R.id.tv_uLevel);
				holder.medal = (ImageView) convertView
						.findViewById(R.id.tv_medalLevel);
				holder.levelLayout = convertView.findViewById(R.id.level_click_layout);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (comment != null) {
                holder.head.setImageURI(Uri.parse(comment.getAuthor().getHeadImg()));
				holder.nickname.setText(comment.getAuthor().getNickName());
				// Type 0 shows the relative time alone; type 1, used for locally added comments,
				// adds a fixed suffix to it.
				if (comment.getCommentType() == 0) {
					holder.time.setText(DateUtil
							.describeTimeAgoFromString(comment.getUpdateTime()));
				} else if (comment.getCommentType() == 1) {
					holder.time.setText(DateUtil.describeTimeAgoFromString(comment
							.getUpdateTime()) + "(审核中)");
				}
				holder.area.setText(comment.getArea());
				holder.content.setText(comment.getAbstitle());
				int uLevel = comment.getAuthor().getULevel();
				// A level of 0 hides the level badge, and medalLevel 1 is the only value that
				// shows the medal. Each visible badge, and the level area, opens the level intro
				// through AppChannelChecker.
				if (uLevel != 0) {
					holder.level.setVisibility(View.VISIBLE);
					holder.level.setText("LV" + comment.getAuthor().getULevel());
					holder.level.setOnClickListener(new LevelClickListener());
				} else {
					holder.level.setVisibility(View.GONE);
				}
				int medalLevel = comment.getAuthor().getMedalLevel();
				if (medalLevel == 1) {
					holder.medal.setVisibility(View.VISIBLE);
					holder.medal.setOnClickListener(new LevelClickListener());
				} else {
					holder.medal.setVisibility(View.GONE);
				}
				if (holder.levelLayout != null) {
					holder.levelLayout.setOnClickListener(new LevelClickListener());
				}
			}
			return convertView;
		}

		class ViewHolder {
			SimpleDraweeView head;
			TextView nickname, time, content, area, level;
			ImageView medal;
			View levelLayout;
		}

		class LevelClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				AppChannelChecker.showLevelIntro(getActivity());
			}

		}
	}
}
