/*
 * Receives an answer's new agree and disagree state and counts after a vote finishes.
 */
package com.sina.sinaraider.usercredit;

import com.android.overlay.BaseUIListener;

public interface VoteStateListener extends BaseUIListener {

	void onVoteStateChanged(String questionId, String answerId, String quizNewsId,
			boolean agreed, boolean disagreed, int agreeCount, int combatCount);

}
