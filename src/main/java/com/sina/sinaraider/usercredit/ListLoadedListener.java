/*
 * UI listener that receives a loaded page of string items for an activity id.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseUIListener;

import java.util.List;

public interface ListLoadedListener extends BaseUIListener {
	public void onListLoaded(String activityId, List<String> pagedItems);
}
