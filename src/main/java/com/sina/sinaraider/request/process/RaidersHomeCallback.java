/*
 * Callback for loading home game lists, with separate hooks for loaded data, error and completion.
 */
package com.sina.sinaraider.request.process;

import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

import java.util.List;

public interface RaidersHomeCallback {
	void onDataLoaded(List<RaidersHomeGameModel> list);

	void onError();

	void onComplete();
}
