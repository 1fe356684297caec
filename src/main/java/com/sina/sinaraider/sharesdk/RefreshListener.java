/*
 * UI listener with one callback that takes a guid after a refresh.
 */
package com.sina.sinaraider.sharesdk;

import com.android.overlay.BaseUIListener;

public abstract interface RefreshListener extends BaseUIListener {
	void onRefreshed(String guid);
}
