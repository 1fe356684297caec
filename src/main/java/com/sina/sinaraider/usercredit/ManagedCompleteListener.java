/*
 * Listener that is both a manager interface and a UI listener, told when work completes.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public interface ManagedCompleteListener extends BaseManagerInterface, BaseUIListener {
	public void onComplete();
}
