/*
 * A UI listener for keyed lists, told of their whole new contents or of items added or removed.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseUIListener;

import java.util.List;

public interface ListUpdateListener extends BaseUIListener {
	public void onListChanged(String key, List items);
	public void onItemsAdded(String name, List items);
	public void onItemsRemoved(String name, List items);
}
