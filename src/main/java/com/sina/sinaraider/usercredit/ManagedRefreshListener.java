/*
 * Listener that is both a manager interface and a UI listener, told to refresh.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public interface ManagedRefreshListener extends BaseManagerInterface, BaseUIListener {
	public void onRefresh();
}
