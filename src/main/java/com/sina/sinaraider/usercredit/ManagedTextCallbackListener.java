/*
 * Listener that is both a manager interface and a UI listener, given a text callback.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public interface ManagedTextCallbackListener extends BaseManagerInterface, BaseUIListener {
	public void onText(String text);
}
