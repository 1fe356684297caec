/*
 * UI listener told the status code that came back for a uid and a url.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseUIListener;

public interface CodeListener extends BaseUIListener {
	public void onCode(String uid, String url, int statusCode);
}
