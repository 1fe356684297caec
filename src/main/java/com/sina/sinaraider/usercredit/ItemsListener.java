/*
 * UI listener told when lists of string items are added or removed.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseUIListener;

import java.util.List;

public interface ItemsListener extends BaseUIListener {
	public void onItemsAdded(List<String> activities);
	public void onItemsRemoved(List<String> activities);
}
