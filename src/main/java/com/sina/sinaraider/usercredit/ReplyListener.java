/*
 * UI listener told a reply's success text or its error message.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseUIListener;

public interface ReplyListener extends BaseUIListener {
	public void onSuccess(String text);
	public void onError(String errorMessage);
}
