/*
 * Handles the end of a game scan by reading the view type held by the ScanManager singleton and
 * resetting it. When that view type was 1 and the finish type allows it, the owning activity is
 * asked to show a game-count toast. RaiderBaseActivity attaches this listener to its UI listener
 * registry in onResume and removes it in onPause.
 */
package com.sina.sinaraider.activity;

import com.android.overlay.utils.LogUtils;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;
import com.sina.sinaraider.scan.ScanCallbackAdapter;
import com.sina.sinaraider.scan.ScanManager;

import java.util.List;

class GameScanListener extends ScanCallbackAdapter {
	/**
	 * Activity that shows the game-count toast; fixed at construction.
	 */
	final RaiderBaseActivity owner;

	GameScanListener(RaiderBaseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onScanFinish(List<RaidersHomeGameModel> result, int finishType, List<RaidersHomeGameModel> changeData) {

		LogUtils.d("ScanGame", " [ finishtype: " + finishType + " , ViewType: " + ScanManager.getInstance().getViewType() + "] ");

		// A finishType of 4 skips all handling and leaves the shared view type unchanged.
		if(finishType != 4){
			if(ScanManager.getInstance().getViewType() == 1){
				// The view type is reset to 0 before the toast, so a later finish callback no
				// longer enters this branch.
				ScanManager.getInstance().setViewType(0);

				// Only finish types other than 1 and 2 reach the toast; for example finishType 3
				// calls showGameCountDialog, which shows nothing when the result list is empty.
				if(!(finishType == 1||finishType == 2)){
					// 有游戏的情况才弹出提示框
					LogUtils.d("ScanGame", "提示看一看对话框");
					owner.showGameCountDialog(result);
				}

			}else if(ScanManager.getInstance().getViewType() == 2){

				if(ScanManager.getInstance().getViewType() != ScanManager.REDDOT_SHOW_TYPE_SET_REDDOT_DISPEAR)
					ScanManager.getInstance().setViewType(ScanManager.SCAN_START_SET_REDDOT_SHOWING);
			}
		}
		
	}
}
