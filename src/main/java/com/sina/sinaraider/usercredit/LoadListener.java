/*
 * UI listener that receives a count for a uid and a url.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseUIListener;

public interface LoadListener extends BaseUIListener {
	public void onLoad(String uid, String url, int count);
}
