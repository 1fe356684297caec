/*
 * Delivers a recommend-request outcome to a RaidersHomeCallback with exactly one call:
 * onDataLoaded for a successful non-empty list, onComplete for a successful null or empty list,
 * and onError on failure.
 */
package com.sina.sinaraider.scan;

import com.sina.sinaraider.request.process.RaidersHomeCallback;

import java.util.List;

class ScanDataCallbackRunnable implements Runnable {

    final ScanManager manager;
    final boolean success;
    final List dataList;
    final RaidersHomeCallback callback;

    ScanDataCallbackRunnable(ScanManager manager, boolean success, List dataList, RaidersHomeCallback callback) {

        this.manager = manager;
        this.success = success;
        this.dataList = dataList;
        this.callback = callback;
    }

    @Override
    public void run() {

        // The callback is used without a null check; ScanManager.notifyDataChange creates this
        // runnable only for a non-null callback.
        if (this.success) {

            if (dataList != null && dataList.size() > 0) {

                callback.onDataLoaded(dataList);

            } else {

                callback.onComplete();
            }

        } else {

            callback.onError();
        }
    }

}
