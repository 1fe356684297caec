/*
 * Abstract base of push-built notification items. Public fields hold the push's values and the
 * RoyalNotificationItem getters expose them: uuid as the identity, the launch type's name as the
 * type name, messageId as the notify id and mark as the marked id. Subclasses supply only the
 * intent, and flushData refills the fields from stored values.
 */
package com.sina.sinagame.push.recommendations;

import android.content.Intent;

import com.sina.sinagame.push.LaunchType;
import com.sina.sinagame.push.entity.Data;
import com.sina.sinagame.push.providers.RoyalNotificationItem;

import java.io.Serializable;

/**
 * A push turned into a notification of one launch type. Its uuid identifies it among the
 * provider's items; messageId is the id of what it opens (a question, an answer...).
 */
public abstract class Recommendation implements RoyalNotificationItem, Serializable {

	private static final long serialVersionUID = 1L;

	public LaunchType rType;
	public String uuid;
	public String title;
	public String display;
	public String mpsContent;
	public String type;
	public String messageId;
	public String url;
	public String content;
	public String time;
	public String column;
	public String mark;
	public String channelId;
	public Data data;

	public LaunchType getRtype() {
		return rType;
	}

	@Override
	public abstract Intent getIntent();

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public String getText() {
		return mpsContent;
	}

	@Override
	public String getRoyalIdentify() {
		return uuid;
	}

	@Override
	public String getRoyalTypeName() {
		// Gives null when no launch type was set, instead of failing on name().
		return rType == null ? null : rType.name();
	}

	@Override
	public String getRoyalNotifyId() {
		return messageId;
	}

	@Override
	public String getRoyalMarkedId() {
		return mark;
	}

	/**
	 * Fills the fields from a stored notification.
	 */
	protected void flushData(String markedId, String identify, String msgId, String messages, String notifyId,
			String notifyTitle, String recId, String recTitle, String newsId, String newsTitle, String topUrl,
			String openUrl, String type, Data data) {
		// Only some arguments are stored: msgId becomes messageId, messages becomes content,
		// notifyTitle the title and recTitle the shown text.
		this.mark = markedId;
		this.uuid = identify;
		this.messageId = msgId;
		this.content = messages;
		this.title = notifyTitle;
		this.mpsContent = recTitle;
		this.url = openUrl;
		this.type = type;
		this.data = data;
	}
}
