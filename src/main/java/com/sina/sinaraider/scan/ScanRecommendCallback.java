/*
 * Turns the recommendation request's outcome into a second scan finish: a loaded list gives
 * SCAN_FINISH_TYPE_RECOMMEND_LIST with that list, and an empty result gives SCAN_FINISH_TYPE_NULL
 * with none.
 */
package com.sina.sinaraider.scan;

import com.sina.sinaraider.request.process.RaidersHomeCallback;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

import java.util.List;

class ScanRecommendCallback implements RaidersHomeCallback {

    final ScanManager manager;

    ScanRecommendCallback(ScanManager manager) {

        this.manager = manager;
    }

    @Override
    public void onDataLoaded(List<RaidersHomeGameModel> dataList) {

        manager.setFinishType(ScanManager.SCAN_FINISH_TYPE_RECOMMEND_LIST);
        manager.notifyScanCallbackFinish(dataList);
    }

    @Override
    public void onComplete() {

        manager.setFinishType(ScanManager.SCAN_FINISH_TYPE_NULL);
        manager.notifyScanCallbackFinish(null);

    }

    /**
     * On error no finish is posted, so listeners keep the SCAN_FINISH_TYPE_RECOMMEND finish that
     * taskfinish already sent.
     */
    @Override
    public void onError() {

    }

}
