/*
 * UI listener that receives a text paired with a url.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseUIListener;

public interface PairListener extends BaseUIListener {
	public void onPair(String text, String url);
}
