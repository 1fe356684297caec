/*
 * Collects five notification values through chained setters and copies them into an intent aimed
 * at one component; getItemExtra is the reading side that pages use. The generic parameter T is
 * the builder's own subclass, so setters called on a subclass return that subclass and its own
 * setters stay reachable in the chain. The builder keeps its values after build, so one instance
 * can build several identical intents.
 */
package com.sina.sinagame.push.intentbuilders;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Builds the intent a push notification opens: the page's component and the five values of the
 * notification under the EXTRA_* keys.
 */
public class BaseRoyaltyIntentBuilder<T extends BaseRoyaltyIntentBuilder<?>> {

	public static final String EXTRA_ROYAL_IDENTIFY = "com.sina.sinagame.push.ROYAL_IDENTIFY";
	public static final String EXTRA_ROYAL_TYPE_NAME = "com.sina.sinagame.push.ROYAL_TYPE_NAME";
	public static final String EXTRA_ROYAL_NOTIFY_ID = "com.sina.sinagame.push.ROYAL_NOTIFY_ID";
	public static final String EXTRA_ROYAL_MARKED_ID = "com.sina.sinagame.push.ROYAL_MARKED_ID";
	public static final String EXTRA_ROYAL_MESSAGES = "com.sina.sinagame.push.ROYAL_MESSAGES";

	private final Context context;
	private final ComponentName componentName;
	private String royalIdentify;
	private String royalTypeName;
	private String royalNotifyId;
	private String royalMarkedId;
	private String royalMessages;

	/**
	 * What a page opens: on a tapped push (an intent of this builder) the pushed item, which
	 * EXTRA_ROYAL_MESSAGES holds (the recommendation's messageId: the push's param, the id of a question,
	 * answer, game or guide, the URL of a web page), else the page's own extra under key.
	 */
	public static String getItemExtra(Intent intent, String key) {
		// Every intent from build carries this key even when its value is null, so for such
		// intents that null is returned and key is never consulted.
		return intent.hasExtra(EXTRA_ROYAL_MESSAGES) ? intent.getStringExtra(EXTRA_ROYAL_MESSAGES) : intent.getStringExtra(key);
	}

	public BaseRoyaltyIntentBuilder(Context context, ComponentName componentName) {
		this.context = context;
		this.componentName = componentName;
	}

	@SuppressWarnings("unchecked")
	private T self() {
		// Unchecked cast: correct only when T is the subclass's own type, otherwise the setters'
		// callers fail with a ClassCastException.
		return (T) this;
	}

	public T setRoyalIdentify(String royalIdentify) {
		this.royalIdentify = royalIdentify;
		return self();
	}

	public T setRoyalTypeName(String royalTypeName) {
		this.royalTypeName = royalTypeName;
		return self();
	}

	public T setRoyalNotifyId(String royalNotifyId) {
		this.royalNotifyId = royalNotifyId;
		return self();
	}

	public T setRoyalMarkedId(String royalMarkedId) {
		this.royalMarkedId = royalMarkedId;
		return self();
	}

	public T setRoyalMessages(String royalMessages) {
		this.royalMessages = royalMessages;
		return self();
	}

	/**
	 * @return the intent, or null without a context or page
	 */
	public Intent build() {
		// The context is only checked here; the intent itself never uses it.
		if (context == null || componentName == null) {
			return null;
		}
		Intent intent = new Intent();
		intent.setComponent(componentName);
		intent.putExtra(EXTRA_ROYAL_IDENTIFY, royalIdentify);
		intent.putExtra(EXTRA_ROYAL_TYPE_NAME, royalTypeName);
		intent.putExtra(EXTRA_ROYAL_NOTIFY_ID, royalNotifyId);
		intent.putExtra(EXTRA_ROYAL_MARKED_ID, royalMarkedId);
		intent.putExtra(EXTRA_ROYAL_MESSAGES, royalMessages);
		return intent;
	}
}
