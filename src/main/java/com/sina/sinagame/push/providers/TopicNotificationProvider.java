/*
 * Turns a royal push item into the Intent that opens the topic recommendation page. getIntent
 * accepts only RoyalNotificationItem input. It reads the item's identify, type name, notify id,
 * marked id and messages values and passes them to createRecommendationIntent. That method names
 * the target activity through a string resource and fills the intent through RoyaltyIntentBuilder.
 */
package com.sina.sinagame.push.providers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.push.PushAssistant;
import com.sina.sinagame.push.intentbuilders.RoyaltyIntentBuilder;
import com.sina.sinagame.push.support.NotificationItem;

public class TopicNotificationProvider<T extends RoyalNotificationItem> extends BaseRoyalNotificationProvider<T> {

	public TopicNotificationProvider(int smallIcon) {
		super(smallIcon);

	}

	/**
	 * Resolves the default small icon id by its resource name when the provider is constructed.
	 */
	public TopicNotificationProvider() {
		this(RunningEnvironment.getInstance().getResId("R.drawable.ic_stat_normal"));
	}

	@Override
	public Intent getIntent(NotificationItem item) {
		Intent intent = null;
		// A null item, or any other kind of NotificationItem, yields null. So does a null result
		// from the builder.
		if (null != item && item instanceof RoyalNotificationItem) {
			Context context = RunningEnvironment.getInstance().getApplicationContext();
			RoyalNotificationItem raiderNotificationItem = (RoyalNotificationItem) item;
			intent = createRecommendationIntent(context, raiderNotificationItem.getRoyalIdentify(), raiderNotificationItem.getRoyalTypeName(),
					raiderNotificationItem.getRoyalNotifyId(), raiderNotificationItem.getRoyalMarkedId(),
					raiderNotificationItem.getRoyalMessages());
		}
		return intent;
	}

	Intent createRecommendationIntent(Context context, String rIdentify, String rType, String rNotifyId, String markedId, String messageId) {
		ComponentName com = new ComponentName(context,
				RunningEnvironment.getInstance().getString("R.string.page_topicrecommendation"));
		Intent recIntent = new RoyaltyIntentBuilder(context, com).setRoyalIdentify(rIdentify).setRoyalTypeName(rType).setRoyalNotifyId(rNotifyId)
				.setRoyalMarkedId(markedId).setRoyalMessages(messageId).build();
		if (null != recIntent) {
			LogUtils.d("PUSHLOG", "createTopicRecommendationIntent != null");
			// With CLEAR_TOP, an instance of the page that is already running is reused and
			// receives this intent, instead of another copy being stacked.
			recIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			recIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			recIntent.setAction(PushAssistant.ACTION_TOPICRECOMMENDATION);

		} else {
			LogUtils.d("PUSHLOG", "createTopicRecommendationIntent == null!");
		}
		return recIntent;
	}
}
