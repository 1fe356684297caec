/*
 * Listener that is both a manager interface and a UI listener, given a text, a url and a chain
 * string.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public interface ManagedTripleListener extends BaseManagerInterface, BaseUIListener {
	public void onTriple(String text, String url, String chain);
}
