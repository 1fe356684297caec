/*
 * Shows the people who tipped one answer, fetched from the server page by page. requestDonators
 * builds a page request, and its callback reaches onDonatorsResult. That method replaces the list
 * on page 1 or appends later pages, records lastPage and sets the load state. Pulling down asks
 * for page 1 again. Pulling up asks for lastPage + 1, unless the last page came back short. The
 * donators list is shared with DonatorAdapter, so every change to it is followed by
 * notifyDataSetChanged.
 */
package com.sina.sinaraider.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.ItemListAdapter;
import com.sina.sinaraider.custom.view.LoadStateView;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.AnswerListRequestModel;
import com.sina.sinaraider.returnmodel.Donator;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.DateUtil;
import com.sina.sinaraider.util.TitleBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏列表: everyone who tipped the answer answer_reward_answerid, with the amount, newest first; more
 * as the list is pulled up.
 */
public class RewardListActivity extends RaiderBaseActivity implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	String answerId;
	/**
	 * The one list behind the adapter. It is cleared and refilled in place, never replaced,
	 * because DonatorAdapter holds this same instance.
	 */
	final List<Donator> donators = new ArrayList<Donator>();
	/**
	 * Number of the last page that loaded. It stays 0 until the first success and is left
	 * unchanged when a request fails, so a failed pull-up asks for the same page again.
	 */
	int lastPage;
	PullToRefreshListView listView;
	DonatorAdapter adapter;
	LoadStateView loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		setContentView(R.layout.reward_list_activity);
		// The answer id from the intent; every page request sends it as its abs id.
		answerId = getIntent().getStringExtra("answer_reward_answerid");
		View title = findViewById(R.id.title_layout);
		TitleBarUtil.setTitle(title, R.string.reward_list_title);
		TitleBarUtil.setTitleReturnIcon(title, R.drawable.main_back_icon_selector);
		TitleBarUtil.setTitleReturnListener(title, this);
		listView = (PullToRefreshListView) findViewById(R.id.reward_list);
		// BOTH turns on pull-down and pull-up, which reach the two OnRefreshListener2 methods
		// below.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		adapter = new DonatorAdapter();
		listView.getRefreshableView().setAdapter(adapter);
		loadingView = new LoadStateView(this);
		// The load-state view is laid over the reward_main frame with this activity as its click
		// listener, which is how its retry button reaches onClick.
		loadingView.attach((FrameLayout) findViewById(R.id.reward_main), this);
		loadingView.setNoDataText(R.string.reward_list_no_data);
		loadingView.setState(0);
		// The first page is requested at once, under the load state set just above.
		requestDonators(true);
	}

	void requestDonators(boolean refresh) {
		// A refresh always asks for page 1; otherwise it asks for the page after the last one
		// loaded, e.g. lastPage 2 gives page 3.
		int page = refresh ? 1 : lastPage + 1;
		AnswerListRequestModel model = new AnswerListRequestModel(ApiConstants.apiBaseUrl,
				ApiConstants.arewardListByAnswerPath);
		model.setAbsId(answerId);
		model.setPage(page);
		model.setCount(ApiConstants.pageSize);
		// The login tokens are added only for a signed-in user; otherwise the request goes out
		// without them.
		if (UserManager.getInstance().isLogin()) {
			model.setGuid(UserManager.getInstance().getCurrentGuid());
			model.setGtoken(UserManager.getInstance().getCurrentGtoken());
			model.setDeadline(UserManager.getInstance().getCurrentDeadLine());
		}
		// Every cache is off, so each pull shows what the server holds now.
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setCacheEnabled(false)
				.setWriteCache(false).setDbCacheEnabled(false).setReturnDataClassType(ReturnDataClassTypeEnum.list)
				.setReturnModelClass(Donator.class);
		// onDonatorsResult tells a refresh from a next page by taskModel.getPage(), so the page
		// number travels with the request.
		RequestDispatcher.sendRequest(true, page, model, builder, new ResultCallBackListener() {
			@Override
			public void resultCallBack(TaskModel taskModel) {
				onDonatorsResult(taskModel);
			}
		}, null);
	}

	@SuppressWarnings("unchecked")
	void onDonatorsResult(TaskModel taskModel) {
		// The answer can arrive after the screen has begun closing; the views are then left alone.
		if (isFinishing()) {
			return;
		}
		// Called on success and on failure alike, so the pull indicator never stays spinning.
		listView.onRefreshComplete();
		List<Donator> page = (List<Donator>) taskModel.getReturnModel();
		// A page counts only with the success code and a non-null list; an empty list still counts
		// as a success.
		if (ApiConstants.successCode.equals(taskModel.getResult()) && page != null) {
			// Page 1 replaces what was shown, so a pull-down does not duplicate rows.
			if (taskModel.getPage() == 1) {
				donators.clear();
			}
			donators.addAll(page);
			lastPage = taskModel.getPage();
			// A page shorter than pageSize is the last one, so the footer is hidden. For example,
			// with a page size of 20, a page of 7 ends the list.
			listView.setHideFooterView(page.size() < ApiConstants.pageSize);
			adapter.notifyDataSetChanged();
			// An empty list after a success gets a different state from a filled list, which lets
			// the no-data text set in onCreate show.
			loadingView.setState(donators.isEmpty() ? 3 : 2);
		} else if (donators.isEmpty()) {
			// A failure changes the state only when nothing is shown; rows already on screen stay,
			// and the user can pull again.
			loadingView.setState(1);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestDonators(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Fewer rows than lastPage full pages means the last page was short and nothing more
		// exists. With a page size of 20 and lastPage 2, 35 rows stop here, while 40 rows ask for
		// page 3. The refresh is completed at once so the pull-up indicator closes.
		if (donators.size() < lastPage * ApiConstants.pageSize) {
			listView.onRefreshComplete();
		} else {
			requestDonators(false);
		}
	}

	@Override
	public void onClick(View v) {
		// title_turn_return is the title bar's return button wired in onCreate; the exit slides
		// right, the reverse of the entry.
		if (v.getId() == R.id.title_turn_return) {
			finish();
			overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
		} else if (v.getId() == R.id.custom_load_fail_button) {
			// Retry from the load-state view: back to the first state, then page 1 again.
			loadingView.setState(0);
			requestDonators(true);
		}
	}

	/**
	 * Rows for the shared donators list: name, amount, time since the tip, and head image.
	 */
	class DonatorAdapter extends ItemListAdapter<Donator> {
		DonatorAdapter() {
			// Hands over the activity's own list, so the adapter sees every clear and addAll
			// without a copy.
			super(donators);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A row view is inflated only when no recycled one is offered. A recycled view
				// keeps its old contents until every field below is set.
				convertView = inflater.inflate(R.layout.reward_list_item, parent, false);
			}
			Donator donator = donators.get(position);
			((TextView) convertView.findViewById(R.id.reward_item_name)).setText(donator.getNickName());
			((TextView) convertView.findViewById(R.id.reward_item_money)).setText(
					getString(R.string.reward_list_money, donator.getMoney()));
			((TextView) convertView.findViewById(R.id.reward_item_time)).setText(
					DateUtil.describeTimeAgoFromString(donator.getUpdateTime()));
			// Without a head image the view gets a null URI, so a recycled row does not keep the
			// previous donator's picture.
			if (donator.getHeadImg() != null) {
				((SimpleDraweeView) convertView.findViewById(R.id.reward_item_head)).setImageURI(Uri.parse(donator.getHeadImg()));
			} else {
				((SimpleDraweeView) convertView.findViewById(R.id.reward_item_head)).setImageURI((Uri) null);
			}
			return convertView;
		}
	}
}
