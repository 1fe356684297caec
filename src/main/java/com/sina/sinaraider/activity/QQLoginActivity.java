/*
 * Shows QQ's authorize page in a WebView and turns its final redirect into one login result for
 * the parked PendingAuthRequest. onCreate takes that request out of ShareManager and reads
 * redirect_uri from the page URL. RedirectWatcher passes every navigation to onRedirect, which
 * acts on the first URL starting with that redirect_uri and then closes the screen. A token found
 * there goes to OpenIdFetchTask on a new thread, which asks the graph host for the openid before
 * handing both to QQWebLoginPlatform. The handled flag lets only one of the redirect and onDestroy
 * report to the callback.
 */
package com.sina.sinaraider.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sina.sinagame.share.ShareManager;
import com.sina.sinagame.sharesdk.PendingAuthRequest;
import com.sina.sinaraider.request.process.OkHttpJsonFetcher;
import com.sina.sinaraider.sharesdk.QQWebLoginPlatform;

import org.json.JSONObject;

/**
 * QQ's login page in a web view (single-game builds, QQWebLoginPlatform). Extras: "web_title",
 * "web_url" (the authorize page; its redirect_uri marks the end) and "transaction" (the parked
 * login). When the page redirects with a token, the token's openid is read from oauth2.0/me and both
 * go to QQWebLoginPlatform.requestQQToken; closing the page first cancels the login.
 */
public class QQLoginActivity extends Activity {

	PendingAuthRequest request;
	String redirectUri;
	boolean handled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("web_url");
		setTitle(getIntent().getStringExtra("web_title"));
		// The request is removed from ShareManager by its transaction key, so this screen is its
		// only holder; when none is found, request stays null and nothing is reported.
		request = ShareManager.getInstance().removeWxAgent(getIntent().getStringExtra("transaction"));
		// Without a redirect_uri, onRedirect never matches, so closing the page in onDestroy is
		// the only outcome.
		redirectUri = url == null ? null : Uri.parse(url).getQueryParameter("redirect_uri");

		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new RedirectWatcher());
		setContentView(webView);
		if (url != null) {
			webView.loadUrl(url);
		}
	}

	/**
	 * Takes the token from the redirect ("#access_token=...&expires_in=..."); true when the URL is the
	 * redirect.
	 */
	boolean onRedirect(String url) {
		if (handled || redirectUri == null || url == null || !url.startsWith(redirectUri)) {
			return false;
		}
		handled = true;
		int hash = url.indexOf('#');
		// Fragment values are parsed as a query: a redirect ending
		// "#access_token=abc&expires_in=3600" becomes "?access_token=abc&expires_in=3600". With no
		// '#', the URL's own query is used; when it has none, the string is "?null", both values
		// come back null, and the login is cancelled.
		Uri values = Uri.parse("?" + (hash >= 0 ? url.substring(hash + 1) : Uri.parse(url).getQuery()));
		String token = values.getQueryParameter("access_token");
		String expires = values.getQueryParameter("expires_in");
		if (request != null && request.getPlatform() instanceof QQWebLoginPlatform) {
			if (token == null || token.length() == 0) {
				request.getCallback().onPlatformCancelled(request.getPlatform(), request.getEvent());
			} else {
				// The openid lookup is network I/O, so it runs on its own thread; the activity
				// finishes right away and does not wait for it.
				new Thread(new OpenIdFetchTask(request, token, expires)).start();
			}
		}
		finish();
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closed before the page redirected: the user cancelled.
		if (!handled && request != null && request.getCallback() != null) {
			handled = true;
			request.getCallback().onPlatformFailed(request.getPlatform(), request.getEvent());
		}
	}

	class RedirectWatcher extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			return onRedirect(url);
		}

		@Override
		public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
			// The redirect is checked here as well, for loads not offered to
			// shouldOverrideUrlLoading; handled stops a second call from acting again.
			if (!onRedirect(url)) {
				super.onPageStarted(view, url, favicon);
			}
		}
	}

	/**
	 * Reads the openid of a token ("callback( {"client_id":..,"openid":..} );") and hands the login on.
	 */
	static class OpenIdFetchTask implements Runnable {
		final PendingAuthRequest request;
		final String token;
		final String expires;

		OpenIdFetchTask(PendingAuthRequest request, String token, String expires) {
			this.request = request;
			this.token = token;
			this.expires = expires;
		}

		@Override
		public void run() {
			String openId = null;
			String result = new OkHttpJsonFetcher().get(QQWebLoginPlatform.graphHost + "oauth2.0/me?access_token=" + token,
					null);
			// Cutting from the first '{' to the last '}' strips the "callback( ... );" wrapper so
			// that JSONObject can parse the body; a reply without a brace pair leaves openId null
			// and cancels the login.
			if (result != null && result.indexOf('{') >= 0 && result.lastIndexOf('}') > result.indexOf('{')) {
				try {
					openId = new JSONObject(result.substring(result.indexOf('{'), result.lastIndexOf('}') + 1))
							.optString("openid", null);
				} catch (Exception e) {
					openId = null;
				}
			}
			QQWebLoginPlatform platform = (QQWebLoginPlatform) request.getPlatform();
			if (openId == null || openId.length() == 0) {
				request.getCallback().onPlatformCancelled(platform, request.getEvent());
			} else {
				platform.requestQQToken(null, openId, token, expires);
			}
		}
	}
}
