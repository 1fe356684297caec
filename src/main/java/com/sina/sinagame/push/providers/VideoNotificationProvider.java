/*
 * Turns a royal push item into the Intent that opens the video recommendation page. getIntent
 * accepts only RoyalNotificationItem input and passes its identify, type name, notify id, marked
 * id and messages values to createRecommendationIntent. That method names the target activity
 * through a string resource and fills the intent through RoyaltyIntentBuilder. getIntent then adds
 * playback extras when the item is also a Recommendation.
 */
package com.sina.sinagame.push.providers;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.android.overlay.RunningEnvironment;
import com.android.overlay.utils.LogUtils;
import com.sina.sinagame.push.PushAssistant;
import com.sina.sinagame.push.intentbuilders.RoyaltyIntentBuilder;
import com.sina.sinagame.push.recommendations.Recommendation;
import com.sina.sinagame.push.support.NotificationItem;

public class VideoNotificationProvider<T extends RoyalNotificationItem> extends BaseRoyalNotificationProvider<T> {

	public VideoNotificationProvider(int smallIcon) {
		super(smallIcon);

	}

	/**
	 * Resolves the default small icon id by its resource name when the provider is constructed.
	 */
	public VideoNotificationProvider() {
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
			// the video page plays the push's title and URL
			if (intent != null && item instanceof Recommendation) {
				// An item that is a RoyalNotificationItem but not a Recommendation gets an intent
				// with no playTitle or playUrl extras.
				intent.putExtra("playTitle", item.getTitle()).putExtra("playUrl", ((Recommendation) item).url);
			}
		}
		return intent;
	}

	Intent createRecommendationIntent(Context context, String rIdentify, String rType, String rNotifyId, String markedId, String messageId) {
		ComponentName com = new ComponentName(context,
				RunningEnvironment.getInstance().getString("R.string.page_videorecommendation"));
		Intent recIntent = new RoyaltyIntentBuilder(context, com).setRoyalIdentify(rIdentify).setRoyalTypeName(rType).setRoyalNotifyId(rNotifyId)
				.setRoyalMarkedId(markedId).setRoyalMessages(messageId).build();
		if (null != recIntent) {
			LogUtils.d("PUSHLOG", "createVideoRecommendationIntent != null");
			// With CLEAR_TOP, an instance of the page that is already running is reused and
			// receives this intent, instead of another copy being stacked.
			recIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			recIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			recIntent.setAction(PushAssistant.ACTION_VIDEORECOMMENDATION);

		} else {
			LogUtils.d("PUSHLOG", "createVideoRecommendationIntent == null");
		}
		return recIntent;
	}
}
