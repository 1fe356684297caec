/*
 * UI listener that receives a count for an activity id and a url.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseUIListener;

public interface CountListener extends BaseUIListener {
	public void onCount(String activityId, String url, int count);	
}
