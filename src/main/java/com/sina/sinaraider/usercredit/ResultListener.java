/*
 * UI listener told the success text or the failure message of an operation.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseUIListener;

public interface ResultListener extends BaseUIListener {
	public void onSuccess(String text);
	public void onFailure(String message);
}
