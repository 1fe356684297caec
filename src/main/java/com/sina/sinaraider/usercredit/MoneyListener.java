/*
 * UI listener told about amounts that are credited or debited.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseUIListener;

public interface MoneyListener extends BaseUIListener
{
	public void onCredit(Money amount);
	public void onDebit(Money amount);
}
