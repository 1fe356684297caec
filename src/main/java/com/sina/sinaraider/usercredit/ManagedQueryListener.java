/*
 * Listener that is both a manager interface and a UI listener, given an activity id to query.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public interface ManagedQueryListener extends BaseManagerInterface, BaseUIListener {
	public void onQuery(String activityId);
}
