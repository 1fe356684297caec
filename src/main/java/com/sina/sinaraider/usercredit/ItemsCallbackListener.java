/*
 * A UI listener told of a keyed list load, with the items on success or failure.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseUIListener;

import java.util.List;

public interface ItemsCallbackListener extends BaseUIListener {
	public void onSuccess(String key, List items);
	public void onFailure(String key, List items);
}
