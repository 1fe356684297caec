/*
 * A UI listener told of a single notice text.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseUIListener;

public interface NoticeTextListener extends BaseUIListener {
	public void onNoticeText(String text);
}
