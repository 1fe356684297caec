/*
 * Declares the UI listener that the notifier runnables in this package look up through
 * RunningEnvironment and call when a scan starts, stops with its progress, and finishes.
 */
package com.sina.sinaraider.scan;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

import java.util.List;

/**
 * Scan callback interface.
 */
public interface ScanCallback extends BaseManagerInterface, BaseUIListener {

    void onScanStart(int viewType);

    void onScanProgress(List<RaidersHomeGameModel> scanList, double currentProcess);

    /**
     * finishType is one of ScanManager's SCAN_FINISH_* values; recommendList is null in every
     * finish except the one that follows a loaded recommendation list.
     */
    void onScanFinish(List<RaidersHomeGameModel> scanList, int finishType, List<RaidersHomeGameModel> recommendList);

}
