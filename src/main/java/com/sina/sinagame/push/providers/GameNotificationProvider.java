/*
 * Turns a RoyalNotificationItem into an Intent for the page named by the page_gamerecommendation
 * string. getIntent checks the item's type and passes its five royal fields to
 * createRecommendationIntent, which fills a RoyaltyIntentBuilder, builds, then adds flags and the
 * game recommendation action.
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

public class GameNotificationProvider<T extends RoyalNotificationItem> extends BaseRoyalNotificationProvider<T> {
	public GameNotificationProvider(int iconResId) {
		super(iconResId);
	}

	public GameNotificationProvider() {
		// Defaults the status icon to the ic_stat_normal drawable resolved by name through
		// RunningEnvironment.
		this(RunningEnvironment.getInstance().getResId("R.drawable.ic_stat_normal"));
	}

	@Override
	public Intent getIntent(NotificationItem item) {
		// Null or a non-royal item gets no Intent rather than a failed cast.
		if (item == null || !(item instanceof RoyalNotificationItem)) {
			return null;
		}
		return createRecommendationIntent(RunningEnvironment.getInstance().getApplicationContext(),
				((RoyalNotificationItem) item).getRoyalIdentify(), ((RoyalNotificationItem) item).getRoyalTypeName(), ((RoyalNotificationItem) item).getRoyalNotifyId(),
				((RoyalNotificationItem) item).getRoyalMarkedId(), ((RoyalNotificationItem) item).getRoyalMessages());
	}

	/**
	 * Each argument reaches the builder setter at the same position as in getIntent: identify,
	 * type name, notify id, marked id, messages.
	 */
	Intent createRecommendationIntent(Context context, String GameUid, String GameUrl, String GameImageUrl, String GameTitle, String GameStart) {
		Intent result = new RoyaltyIntentBuilder(context, new ComponentName(context, RunningEnvironment.getInstance().getString(
				"R.string.page_gamerecommendation"))).setRoyalIdentify(GameUid).setRoyalTypeName(GameUrl).setRoyalNotifyId(
				GameImageUrl).setRoyalMarkedId(GameTitle).setRoyalMessages(GameStart).build();
		if (result != null) {
			LogUtils.d("PUSHLOG", "createGameRecommendationIntent != null");
			// Single-top plus clear-top reuses a running instance of the target activity and
			// clears activities above it.
			result.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			result.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			result.setAction(PushAssistant.ACTION_GAMERECOMMENDATION);
		} else {
			// A null build result is only logged, then returned.
			LogUtils.d("PUSHLOG", "createGameRecommendationIntent == null!");
		}
		return result;
	}
}
