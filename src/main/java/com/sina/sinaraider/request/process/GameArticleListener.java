/*
 * UI listener contract for components that receive a list of RaiderArticleModel entries; it also
 * extends BaseManagerInterface.
 */
package com.sina.sinaraider.request.process;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;
import com.sina.sinaraider.returnmodel.RaiderArticleModel;

import java.util.List;

public abstract interface GameArticleListener extends BaseManagerInterface,
		BaseUIListener {
	
	public abstract void onGameArticleReceived(
			List<RaiderArticleModel> games);
}
