/*
 * Manager and UI listener that receives an account's total reward count; UserStatisticsManager
 * implements it.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public abstract interface RewardCountListener extends BaseManagerInterface, BaseUIListener{
	public abstract void OnUserRewardCountInfoReceived(String checkAccount, int rewardCount);
}
