/*
 * UI listener whose only declared callback reports a failure for a guid.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseUIListener;

public abstract interface LogoutListener extends BaseUIListener {
	public void onFailed(String guid);
}
