/*
 * A UI listener told when a tag is added or removed.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseUIListener;

public interface TagListener extends BaseUIListener {
	public void onTagAdded(String tag);
	public void onTagRemoved(String tag);
}
