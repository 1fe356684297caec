/*
 * Concrete builder that binds BaseRoyaltyIntentBuilder's type parameter to itself and passes
 * context and target component straight through.
 */
package com.sina.sinagame.push.intentbuilders;

import android.content.ComponentName;
import android.content.Context;

public class RoyaltyIntentBuilder extends BaseRoyaltyIntentBuilder<RoyaltyIntentBuilder> {
	public RoyaltyIntentBuilder(Context context, ComponentName componentName) {
		super(context, componentName);
	}
}
