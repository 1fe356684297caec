/*
 * Turns a RoyalNotificationItem into an Intent for the page named by the page_answerrecommendation
 * string. getIntent checks the item's type, then hands its five royal fields to
 * createRecommendationIntent, which fills a RoyaltyIntentBuilder, builds, and tags the result with
 * flags and the answer recommendation action.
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

public class AnswerNotificationProvider<T extends RoyalNotificationItem> extends BaseRoyalNotificationProvider<T> {
	public AnswerNotificationProvider(int iconResId) {
		super(iconResId);
	}

	public AnswerNotificationProvider() {
		// The status icon is the ic_stat_normal drawable, looked up by name through
		// RunningEnvironment.
		this(RunningEnvironment.getInstance().getResId("R.drawable.ic_stat_normal"));
	}

	@Override
	public Intent getIntent(NotificationItem item) {
		// Null or any other NotificationItem type yields no Intent instead of a failed cast.
		if (item == null || !(item instanceof RoyalNotificationItem)) {
			return null;
		}
		return createRecommendationIntent(RunningEnvironment.getInstance().getApplicationContext(),
				((RoyalNotificationItem) item).getRoyalIdentify(), ((RoyalNotificationItem) item).getRoyalTypeName(), ((RoyalNotificationItem) item).getRoyalNotifyId(),
				((RoyalNotificationItem) item).getRoyalMarkedId(), ((RoyalNotificationItem) item).getRoyalMessages());
	}

	/**
	 * Arguments go by position to the builder setters in getIntent's order: identify, type name,
	 * notify id, marked id, messages.
	 */
	Intent createRecommendationIntent(Context context, String AnchorUid, String AnchorUrl, String AnchorImageUrl, String AnchorTitle, String AnchorStart) {
		Intent result = new RoyaltyIntentBuilder(context, new ComponentName(context, RunningEnvironment.getInstance().getString(
				"R.string.page_answerrecommendation"))).setRoyalIdentify(AnchorUid).setRoyalTypeName(AnchorUrl).setRoyalNotifyId(
				AnchorImageUrl).setRoyalMarkedId(AnchorTitle).setRoyalMessages(AnchorStart).build();
		if (result != null) {
			LogUtils.d("PUSHLOG", "createAnswerRecommendationIntent != null");
			// Single-top with clear-top brings an existing instance of the target activity
			// forward, dropping activities above it, instead of stacking a new one.
			result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			result.setAction(PushAssistant.ACTION_ANSWERRECOMMENDATION);
		} else {
			// A null build result is only logged and returned as null.
			LogUtils.d("PUSHLOG", "createAnswerRecommendationIntent == null");
		}
		return result;
	}
}
