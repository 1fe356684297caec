/*
 * UI listener that receives a single text callback.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseUIListener;

public interface TextCallbackListener extends BaseUIListener {
	public void onText(String text);
}
