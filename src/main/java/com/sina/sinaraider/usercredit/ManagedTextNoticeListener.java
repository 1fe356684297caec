/*
 * Listener that is both a manager interface and a UI listener, given a notice text.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public interface ManagedTextNoticeListener extends BaseManagerInterface, BaseUIListener {
	public void onText(String text);
}
