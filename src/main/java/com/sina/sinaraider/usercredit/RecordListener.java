/*
 * UI listener that receives an activity's rating and closed date, either with an extra string or
 * without one.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseUIListener;

public interface RecordListener extends BaseUIListener {
	public void onRecord(String activityId, int rating, String closedDate);
	public void onRecordWithExtra(String activityId, int rating, String closedDate, String extra);
}
