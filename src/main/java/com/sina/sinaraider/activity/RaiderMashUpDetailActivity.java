/*
 * Lists the recommended guides of one game, with a header line giving the zone's title and
 * attention count. requestPage fetches the zone model for the gameId extra, and resultCallBack
 * fills two parallel lists: recommends keeps the models, and the ArrayAdapter shows only their
 * titles. Tapping a row looks its model up by position and opens either a web page or the guide
 * screen. The failure view's retry and onCreate both go through requestPage, which shows loading
 * first.
 */
package com.sina.sinaraider.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.LoadStateView;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.GameDetailRequestModel;
import com.sina.sinaraider.returnmodel.RaiderMashUpModel;
import com.sina.sinaraider.returnmodel.RaiderRecommendItemModel;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.TitleBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A game's guide zone (extras gameId, gameTitle): api/gl/juhe_page, its recommended guides listed; a guide
 * opens in RaiderDetailActivity, a link in WebDetailActivity.
 */
public class RaiderMashUpDetailActivity extends RaiderBaseActivity implements View.OnClickListener,
		ResultCallBackListener, AdapterView.OnItemClickListener {

	String gameId;
	String gameTitle;
	LoadStateView loadState;
	TextView headerView;
	/**
	 * recommends and the adapter's titles match index for index; onItemClick depends on that.
	 */
	final List<RaiderRecommendItemModel> recommends = new ArrayList<RaiderRecommendItemModel>();
	ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		setContentView(R.layout.raider_mashup_activity);
		gameId = getIntent().getStringExtra("gameId");
		gameTitle = getIntent().getStringExtra("gameTitle");
		View titleLayout = findViewById(R.id.title_layout);
		TitleBarUtil.setTitleText(titleLayout, gameTitle);
		TitleBarUtil.setThemeTitleBar(titleLayout, this);
		headerView = (TextView) findViewById(R.id.raider_mashup_header);
		ListView listView = (ListView) findViewById(R.id.raider_mashup_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadState = new LoadStateView(this);
		loadState.setNoDataText(R.string.raider_mashup_no_data);
		loadState.attach((FrameLayout) findViewById(R.id.raider_mashup_frame), this);
		requestPage();
	}

	void requestPage() {
		// State 0 while the request runs, 1 on failure, 2 with rows and 3 for the no-data text set
		// in onCreate.
		loadState.setState(0);
		GameDetailRequestModel model = new GameDetailRequestModel(ApiConstants.apiBaseUrl, ApiConstants.juhePagePath);
		model.setGameId(gameId);
		// Caching is off, so the zone always comes from the server.
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setAsync(true)
				.setReadCache(false).setWriteCache(false).setReturnDataClassType(ReturnDataClassTypeEnum.object)
				.setReturnModelClass(RaiderMashUpModel.class);
		RequestDispatcher.sendRequest(true, model, builder, this, null);
	}

	@Override
	public void resultCallBack(TaskModel taskModel) {
		if (isFinishing()) {
			return;
		}
		RaiderMashUpModel page = (RaiderMashUpModel) taskModel.getReturnModel();
		// Only a missing model counts as failure; a model without recommendations shows the
		// no-data state instead.
		if (page == null) {
			loadState.setState(1);
			return;
		}
		headerView.setText(getString(R.string.raider_mashup_header, page.getAbstitle(), page.getAttentionCount()));
		// Both lists are cleared and refilled together, so a reload never leaves them out of step.
		recommends.clear();
		adapter.clear();
		if (page.getRecommendList() != null) {
			for (RaiderRecommendItemModel item : page.getRecommendList()) {
				recommends.add(item);
				adapter.add(item.getAbstitle());
			}
		}
		// An empty or missing recommend list gives state 3, and the header still shows the zone's
		// title and count.
		loadState.setState(recommends.isEmpty() ? 3 : 2);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The list has no header rows, so the position indexes recommends directly.
		RaiderRecommendItemModel item = recommends.get(position);
		// A non-empty web URL sends the item to WebDetailActivity; otherwise it is opened as a
		// guide with "game_zone" as its source.
		if (!TextUtils.isEmpty(item.getWebUrl())) {
			Intent intent = new Intent(this, WebDetailActivity.class);
			intent.putExtra("web_title", item.getAbstitle());
			intent.putExtra("web_url", item.getWebUrl());
			startActivity(intent);
		} else {
			RaiderDetailActivity.launch(this, item.getAbsId(), gameId, gameTitle, item.getAbstitle(),
					item.getAbsImage(), "game_zone");
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_turn_return) {
			TitleBarUtil.goBack(this);
		} else if (id == R.id.custom_load_fail_button) {
			requestPage();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// TitleBarUtil handles the back key when it can; otherwise the default handling runs.
		return TitleBarUtil.goBackOnBackKey(this, keyCode) || super.onKeyDown(keyCode, event);
	}
}
