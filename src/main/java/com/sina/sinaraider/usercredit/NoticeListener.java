/*
 * UI listener that receives a notice text together with its NoticeType.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseUIListener;

public interface NoticeListener extends BaseUIListener {
	public void onNotice(NoticeType type, String text);
}
