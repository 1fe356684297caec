/*
 * Callback interface whose onGamesLoaded delivers a loaded list of RaidersHomeGameModel. It is
 * also typed as a BaseManagerInterface and a BaseUIListener.
 */
package com.sina.sinaraider.request.process;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

import java.util.List;

public interface RaidersHomeListener extends BaseManagerInterface,BaseUIListener {
	public void onGamesLoaded(List<RaidersHomeGameModel> models);
}
