/*
 * Hosts one WebView whose page and title bar come from the intent's extras, applied by open both
 * at creation and for each later intent. PageClient keeps http, https and file links inside the
 * view and sends other schemes to outside apps. When no title was given, it fills the title from
 * the page, reading the title field that open last stored. Back, forward, refresh and the share
 * panel all act on whatever the WebView currently shows, and the WebView is destroyed with the
 * fragment.
 */
package com.sina.sinaraider.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sina.sinagame.push.intentbuilders.BaseRoyaltyIntentBuilder;
import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.share.ShareMethod;
import com.sina.sinagame.share.callback.OneKeyShareView;
import com.sina.sinaraider.activity.WebBrowserActivity;
import com.sina.sinaraider.sharesdk.SinaRaiderShareManager;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.util.AppUtil;
import com.sina.sinaraider.util.TitleBarUtil;

/**
 * A web page in the app: extras web_url, web_title (else the page's own title), web_padding (dp around the
 * page), web_title_bar_color ("white" for a white bar) and web_bottom_bar (back, forward and refresh;
 * shown by default in WebBrowserActivity). Back goes back in the page's history while it has one. The title
 * bar's share button opens the web page panel: the platforms, refresh, open in the browser and copy the link,
 * each acting on the page shown.
 */
public class WebDetailFragment extends AskBaseFragment implements View.OnClickListener {

	View titleLayout;
	WebView webView;
	View bottomBar;
	TextView shareButton;
	/**
	 * The web_title extra of the last opened intent; when empty, the page's own title is set after
	 * each load.
	 */
	private String title;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (!needsCreate()) {
			return rootView;
		}
		rootView = inflater.inflate(R.layout.web_detail_fragment, container, false);
		titleLayout = rootView.findViewById(R.id.title_layout);
		TitleBarUtil.setTitleReturnListener(titleLayout, this);
		TitleBarUtil.addTitleRightView(getActivity(), titleLayout, R.layout.title_share_button);
		shareButton = (TextView) titleLayout.findViewById(R.id.title_share);
		shareButton.setOnClickListener(this);
		bottomBar = rootView.findViewById(R.id.web_bottom_bar);
		rootView.findViewById(R.id.web_back).setOnClickListener(this);
		rootView.findViewById(R.id.web_forward).setOnClickListener(this);
		rootView.findViewById(R.id.web_refresh).setOnClickListener(this);
		webView = (WebView) rootView.findViewById(R.id.web_view);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PageClient());
		open(getActivity().getIntent());
		return rootView;
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Before onCreateView has run there is no view to load into, so the intent is ignored;
		// otherwise the back/forward list is cleared before the new extras apply.
		if (webView != null) {
			webView.clearHistory();
			open(intent);
		}
	}

	private void open(Intent intent) {
		title = intent.getStringExtra("web_title");
		TitleBarUtil.setTitleText(titleLayout, title);
		// Any value other than exactly "white", including a missing extra, gives the default bar
		// with white text.
		if ("white".equals(intent.getStringExtra("web_title_bar_color"))) {
			TitleBarUtil.setTitleBackgroundColor(titleLayout, getResources().getColor(R.color.white));
			TitleBarUtil.setTitleColor(titleLayout, getResources().getColor(R.color.black));
			shareButton.setTextColor(getResources().getColor(R.color.detail_blue));
			TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.main_back_icon_selector);
		} else {
			TitleBarUtil.setTitleBackgroundColor(titleLayout, getResources().getColor(R.color.title_bar_bg_color));
			TitleBarUtil.setTitleColor(titleLayout, getResources().getColor(R.color.white));
			shareButton.setTextColor(getResources().getColor(R.color.white));
			TitleBarUtil.setTitleReturnIcon(titleLayout, R.drawable.back_meun);
		}
		int padding = 0;
		String webPadding = intent.getStringExtra("web_padding");
		// The extra is a decimal count of dp parsed with Integer.parseInt; for example, "8" pads
		// all four sides by 8 dp in pixels, and a missing extra resets the padding to 0.
		if (!TextUtils.isEmpty(webPadding)) {
			padding = AppUtil.dpToPx(getActivity(), Integer.parseInt(webPadding));
		}
		webView.setPadding(padding, padding, padding, padding);
		boolean bottom = intent.getBooleanExtra("web_bottom_bar", getActivity() instanceof WebBrowserActivity);
		bottomBar.setVisibility(bottom ? View.VISIBLE : View.GONE);
		// The url is read through BaseRoyaltyIntentBuilder.getItemExtra; an empty result leaves
		// the current page in place.
		String url = BaseRoyaltyIntentBuilder.getItemExtra(intent, "web_url");
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		}
	}

	/** True while the page has a page to go back to: Back then stays in the page. */
	public boolean handlesBackKey() {
		// The null check covers calls made before the view exists.
		return webView != null && webView.canGoBack();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key; false leaves it to the caller.
		if (keyCode == KeyEvent.KEYCODE_BACK && handlesBackKey()) {
			webView.goBack();
			return true;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.title_turn_return) {
			getActivity().finish();
			getActivity().overridePendingTransition(R.anim.push_still, R.anim.push_right_out);
		} else if (id == R.id.web_back) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
		} else if (id == R.id.web_forward) {
			if (webView.canGoForward()) {
				webView.goForward();
			}
		} else if (id == R.id.web_refresh) {
			webView.reload();
		} else if (id == R.id.title_share && webView.getUrl() != null) {
			// The panel opens only once the WebView has a url.
			OneKeyShareView panel = ShareManager.getInstance().getWebBrowserPageOneKeyShare(getActivity(), null);
			panel.setMethodClickListener(ShareMethod.REFRESH, new PageItemListener(ShareMethod.REFRESH));
			panel.setMethodClickListener(ShareMethod.OPEN_URL, new PageItemListener(ShareMethod.OPEN_URL));
			// The text currently in the title bar, which may be the page's own title, is passed
			// twice, and the current url twice.
			String shown = ((TextView) titleLayout.findViewById(R.id.title_content)).getText().toString();
			SinaRaiderShareManager.showPage(getActivity(), panel, webView.getUrl(), shown, shown, webView.getUrl(), null);
		}
	}

	/** The panel's refresh reloads the page shown, its open in the browser hands the page's link to the browser. */
	class PageItemListener implements View.OnClickListener {
		final ShareMethod method;

		PageItemListener(ShareMethod method) {
			this.method = method;
		}

		@Override
		public void onClick(View v) {
			if (method == ShareMethod.REFRESH) {
				webView.reload();
			} else {
				// Reads the url at click time, so the browser gets the page now shown, not the
				// first one loaded.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl())));
			}
		}
	}

	@Override
	public void onDestroy() {
		if (webView != null) {
			webView.destroy();
		}
		super.onDestroy();
	}

	/** Web links stay in the page; other schemes (market:, tel:, ...) go to the app that handles them. */
	class PageClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load the link itself; a "tel:" link instead becomes
			// an ACTION_VIEW intent.
			if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")) {
				return false;
			}
			try {
				// If no app handles the scheme, the exception is only logged, and true is still
				// returned so the WebView does not load it.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// isAdded guards against a load that finishes after the fragment has left its
			// activity.
			if (TextUtils.isEmpty(title) && isAdded()) {
				TitleBarUtil.setTitleText(titleLayout, view.getTitle());
			}
		}
	}
}
