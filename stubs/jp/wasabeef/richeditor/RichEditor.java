/*
 * Stand-in for RichEditor of the rich-editor library the app bundles (jp.wasabeef.richeditor, a
 * customised, obfuscated fork whose code is not in the tree; only its R.java is), with the fork's
 * names:
 *   a() getHtml, a(String) setHtml, a(int) font size, c(int) font colour, b(int) editor height,
 *   b() focus, a(a) the text adapter, a(d) the image-delete listener,
 *   a(url, width, height, alt) insert an image.
 * A WebView showing the raw editor/normalize/style/rich_editor page. The HTML is kept here in Java
 * (a WebView runs no script on the JVM host): setHtml and insertImage change it at once and report
 * the change to the adapter on the next pass of the main loop, as the page's own change reports
 * would come. With script running, the page reports typed changes (re-callback://) and image taps,
 * which ask to delete that image (re-delete://, to the d listener).
 */
package jp.wasabeef.richeditor;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RichEditor extends WebView {

	/**
	 * Asked to delete an image; gets the image's tag.
	 */
	public interface d {
		void a(String imgHtml);
	}

	private static final String CALLBACK_SCHEME = "re-callback://";
	private static final String DELETE_SCHEME = "re-delete://";

	private String html = "";
	private a textAdapter;
	private d deleteListener;
	private boolean pageReady;
	private boolean changeReportPending;
	private final List<String> pendingScripts = new ArrayList<String>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public RichEditor(Context context) {
		this(context, null);
	}

	public RichEditor(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.webViewStyle);
	}

	public RichEditor(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new EditorClient());
		String page = raw(R.raw.editor)
				.replace("</head>", "<style>" + raw(R.raw.normalize) + raw(R.raw.style) + "</style></head>")
				.replace("</body>", "<script>" + raw(R.raw.rich_editor) + "</script></body>");
		loadDataWithBaseURL("file:///android_asset/", page, "text/html", "utf-8", null);
	}

	private String raw(int id) {
		try (InputStream in = getResources().openRawResource(id)) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	public String a() {
		return html;
	}

	public void a(String contents) {
		html = contents == null ? "" : contents;
		exec("RE.setHtml('" + encode(html) + "');");
		reportChange();
	}

	public void a(int fontSize) {
		exec("RE.setFontSize('" + fontSize + "px');");
	}

	public void c(int color) {
		exec("RE.setTextColor('" + String.format("#%06X", 0xFFFFFF & color) + "');");
	}

	public void b(int height) {
		exec("RE.setHeight('" + height + "px');");
	}

	public void b() {
		requestFocus();
		exec("RE.focus();");
	}

	public void a(a adapter) {
		textAdapter = adapter;
	}

	public void a(d listener) {
		deleteListener = listener;
	}

	public void a(String url, int width, int height, String alt) {
		String image = "<img src=\"" + url + "\" width=\"" + width + "\" height=\"" + height + "\" alt=\"" + alt + "\">";
		html = html + image;
		exec("RE.insertImage('" + encode(image) + "');");
		reportChange();
	}

	private void reportChange() {
		if (changeReportPending) {
			return;
		}
		changeReportPending = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				changeReportPending = false;
				if (textAdapter != null) {
					textAdapter.onEditorChanged(html);
				}
			}
		});
	}

	private void exec(String script) {
		if (pageReady) {
			evaluateJavascript(script, null);
		} else {
			pendingScripts.add(script);
		}
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
		} catch (IOException e) {
			return "";
		}
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (IOException | IllegalArgumentException e) {
			return "";
		}
	}

	private class EditorClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			pageReady = true;
			for (String script : pendingScripts) {
				evaluateJavascript(script, null);
			}
			pendingScripts.clear();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith(CALLBACK_SCHEME)) {
				html = decode(url.substring(CALLBACK_SCHEME.length()));
				if (textAdapter != null) {
					textAdapter.onEditorChanged(html);
				}
				return true;
			}
			if (url.startsWith(DELETE_SCHEME)) {
				if (deleteListener != null) {
					deleteListener.a(decode(url.substring(DELETE_SCHEME.length())));
				}
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
}
