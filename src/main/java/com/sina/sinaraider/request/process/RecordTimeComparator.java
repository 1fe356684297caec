/*
 * Orders search history records newest first for SearchHistoryDbManager.loadRecords.
 */
package com.sina.sinaraider.request.process;

import com.sina.sinaraider.requestmodel.SearchHistoryModel;

import java.util.Comparator;

class RecordTimeComparator implements Comparator {
    final SearchHistoryDbManager manager;

    RecordTimeComparator(SearchHistoryDbManager searchhistorymanager) {
        manager = searchhistorymanager;
    }

    // 按记录时间倒序
    public int compareRecords(SearchHistoryModel searchhistorymodel, SearchHistoryModel searchhistorymodel1) {
        long l = searchhistorymodel.getRecordTime();
        long l1 = searchhistorymodel1.getRecordTime();
        // Sorts by descending record time. For a record at 100 and one at 200, the call returns 1,
        // so the 200 record comes first. Equal times return 0.
        return l1 > l ? 1 : (l1 < l ? -1 : 0);
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareRecords((SearchHistoryModel)obj, (SearchHistoryModel)obj1);
    }
}
