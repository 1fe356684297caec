/*
 * Push payload for gift launches. The no-argument constructor tags it with LaunchType.TYPE_GIFT,
 * and the full constructor calls that one first, so the tag is set before flushData copies the
 * fields.
 */
package com.sina.sinagame.push.recommendations;

import android.content.Intent;

import com.sina.sinagame.push.LaunchType;
import com.sina.sinagame.push.entity.Data;

public class GiftRecommendation extends Recommendation {

	private static final long serialVersionUID = 1L;
	
	public GiftRecommendation() {
		rType = LaunchType.TYPE_GIFT;
	}
	
	public GiftRecommendation(String markedId, String identify, String msgId, String messages, String notifyId, String notifyTitle, String recId,
			String recTitle, String newsId, String newsTitle, String topUrl, String openUrl, String type, Data data) {
		this();
		flushData(markedId, identify, msgId, messages, notifyId, notifyTitle, recId, recTitle, newsId, newsTitle, topUrl, openUrl, type, data);
	}

	@Override
	public Intent getIntent() {
		// Yields no intent of its own.
		return null;
	}

	@Override
	public String getRoyalMessages() {
		// Returns messageId, the value the providers pass on to setRoyalMessages.
		return messageId;
	}


}
