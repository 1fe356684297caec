/*
 * Shows one guide: the item id comes from the intent through BaseRoyaltyIntentBuilder, and
 * requestDetail fetches its detail model. resultCallBack pours that model into the raw HTML
 * template and loads it into the WebView, and the same model feeds the share page. The title bar
 * shows the caller's game title, or a fixed title when there is none. onNewIntent and the failure
 * view's retry both go through requestDetail, which resets the loading state each time.
 */
package com.sina.sinaraider.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.sina.engine.base.enums.HttpTypeEnum;
import com.sina.engine.base.enums.ReturnDataClassTypeEnum;
import com.sina.engine.base.request.builder.RequestBuilder;
import com.sina.engine.base.request.callback.ResultCallBackListener;
import com.sina.engine.base.request.model.TaskModel;
import com.sina.sinagame.push.intentbuilders.BaseRoyaltyIntentBuilder;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinaraider.constant.ApiConstants;
import com.sina.sinaraider.custom.view.LoadStateView;
import com.sina.sinaraider.request.process.RequestDispatcher;
import com.sina.sinaraider.requestmodel.RaiderDetailRequestModel;
import com.sina.sinaraider.returnmodel.RaiderDetailInfoModel;
import com.sina.sinaraider.sharesdk.SinaRaiderShareManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.AppUtil;
import com.sina.sinaraider.util.NewsHtmlTemplate;
import com.sina.sinaraider.util.TitleBarUtil;

/**
 * A guide (extras news_detail_newsid, from; gameTitle for the title bar): api/gl/detail_info filled into
 * the raider detail template (res/raw/raider_detail.html) at the text size of TextSettingFragment.
 */
public class RaiderDetailActivity extends RaiderBaseActivity implements View.OnClickListener, ResultCallBackListener {

	View titleLayout;
	WebView webView;
	LoadStateView loadState;
	String newsId;
	RaiderDetailInfoModel detail;

	/**
	 * Opens a guide. title and image are what the caller knows of the guide (may be null): the page shows
	 * the guide's own.
	 */
	public static void launch(Context context, String raiderId, String gameId, String gameTitle, String title,
			String image, String from) {
		// Only the id, game id, game title and source go into the intent; the screen shows the
		// guide's own title and images from the server.
		Intent intent = new Intent(context, RaiderDetailActivity.class);
		intent.putExtra("news_detail_newsid", raiderId);
		intent.putExtra("gameId", gameId);
		intent.putExtra("gameTitle", gameTitle);
		intent.putExtra("from", from);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_still);
		setContentView(R.layout.raider_detail_activity);
		titleLayout = findViewById(R.id.title_layout);
		String gameTitle = getIntent().getStringExtra("gameTitle");
		TitleBarUtil.setTitleText(titleLayout,
				TextUtils.isEmpty(gameTitle) ? getString(R.string.raider_detail_title) : gameTitle);
		TitleBarUtil.setThemeTitleBar(titleLayout, this);
		TitleBarUtil.addTitleRightView(this, titleLayout, R.layout.title_share_button);
		titleLayout.findViewById(R.id.title_share).setOnClickListener(this);
		webView = (WebView) findViewById(R.id.raider_web);
		loadState = new LoadStateView(this);
		loadState.attach((FrameLayout) findViewById(R.id.raider_frame), this);
		newsId = BaseRoyaltyIntentBuilder.getItemExtra(getIntent(), "news_detail_newsid");
		requestDetail();
	}

	/** Another guide (a pushed one) while this screen is open: it shows that one. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		newsId = BaseRoyaltyIntentBuilder.getItemExtra(intent, "news_detail_newsid");
		requestDetail();
	}

	void requestDetail() {
		// Setting the loading state first means that retries and new intents show loading while
		// the earlier page is replaced.
		loadState.setState(0);
		RaiderDetailRequestModel model = new RaiderDetailRequestModel(ApiConstants.apiBaseUrl,
				ApiConstants.glDetailInfoPath);
		model.setAbsId(newsId);
		// No cache is read or written, so the page always comes from the server.
		RequestBuilder builder = new RequestBuilder().setHttpType(HttpTypeEnum.get).setAsync(true)
				.setReadCache(false).setWriteCache(false).setReturnDataClassType(ReturnDataClassTypeEnum.object)
				.setReturnModelClass(RaiderDetailInfoModel.class);
		RequestDispatcher.sendRequest(true, model, builder, this, null);
	}

	@Override
	public void resultCallBack(TaskModel taskModel) {
		if (isFinishing()) {
			return;
		}
		detail = (RaiderDetailInfoModel) taskModel.getReturnModel();
		// Only a missing model counts as failure; with a model, the page is built from it.
		if (detail == null) {
			loadState.setState(1);
			return;
		}
		// The template is read from raw resources on each result, filled from the model and loaded
		// with serverHost as its base URL, so relative links in the page resolve against that
		// host.
		String template = AppUtil.readRawResourceAsString(this, R.raw.raider_detail);
		webView.loadDataWithBaseURL(ApiConstants.serverHost, NewsHtmlTemplate.fillTemplate(this, template, detail),
				"text/html", "utf-8", null);
		loadState.setState(2);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_turn_return) {
			TitleBarUtil.goBack(this);
		} else if (id == R.id.custom_load_fail_button) {
			requestDetail();
		} else if (id == R.id.title_share && detail != null) {
			// The share image is the guide's first attribute image; with no attribute or an empty
			// image list, none is passed.
			String image = detail.getAttribute() == null || detail.getAttribute().getImages().isEmpty() ? null
					: detail.getAttribute().getImages().get(0).getUrl();
			SinaRaiderShareManager.showPage(this, ShareManager.getInstance().getRaiderPageOneKeyShare(this, null), newsId,
					detail.getAbstitle(), detail.getShareContent(), detail.getShareUrl(), image);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// TitleBarUtil handles the back key when it can; otherwise the default handling runs.
		return TitleBarUtil.goBackOnBackKey(this, keyCode) || super.onKeyDown(keyCode, event);
	}
}
