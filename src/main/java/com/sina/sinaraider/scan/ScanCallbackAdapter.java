/*
 * Implements every ScanCallback method as a no-op, so a listener can extend it and override only
 * the callbacks it needs.
 */
package com.sina.sinaraider.scan;

import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

import java.util.List;

/**
 * Empty implementation of {@link ScanCallback}.
 */
public class ScanCallbackAdapter implements ScanCallback {

    @Override
    public void onScanStart(int viewType) {

    }

    @Override
    public void onScanFinish(List<RaidersHomeGameModel> scanList, int finishType, List<RaidersHomeGameModel> recommendList) {

    }

    /**
     * currentProcess is on a 0 to 100 scale, as accumulated by ScanManager.
     */
    @Override
    public void onScanProgress(List<RaidersHomeGameModel> scanList, double currentProcess) {

    }

}
