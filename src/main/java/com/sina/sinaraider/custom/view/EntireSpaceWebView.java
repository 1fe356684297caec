/*
 * A WebView subclass that only forwards its two constructors and adds no behavior of its own.
 */
package com.sina.sinaraider.custom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class EntireSpaceWebView extends WebView {

	public EntireSpaceWebView(Context context) {
		super(context);
	}

	public EntireSpaceWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
