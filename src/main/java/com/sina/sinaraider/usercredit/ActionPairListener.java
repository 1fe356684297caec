/*
 * UI listener told the outcome of an action as a positive or a negative callback.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseUIListener;

public interface ActionPairListener extends BaseUIListener {
	public void onPositive();
	public void onNegative();
}
