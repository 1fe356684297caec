/*
 * Listener that is both a manager interface and a UI listener, given pay details through PayExtra.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public interface ManagedPayListener extends BaseManagerInterface, BaseUIListener {
	public void onPay(PayExtra extra);
}
