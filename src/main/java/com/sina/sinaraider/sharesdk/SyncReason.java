/*
 * Defines the fixed set of sync reason constants, from ALL to ALLWITHOUTPUSH.
 */
package com.sina.sinaraider.sharesdk;

public enum SyncReason {
	ALL, USER_INFO, EXPERIENCE, STATISTICS, PUSHSTATE, ATTENTIONED_INFO, FANS_INFO, 
	DONATE_INFO, PAY_ACCOUNT_INFO, REWARD_COUNT,
	ALLWITHOUTPUSH
}
