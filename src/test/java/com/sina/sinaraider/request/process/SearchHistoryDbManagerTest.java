/*
 * Checks the search history singleton: saving a name again replaces its record instead of adding
 * one, and loading returns at most ten records, newest first. Each test clears the records first,
 * because the history outlives a single test.
 */
package com.sina.sinaraider.request.process;

import static org.junit.Assert.assertEquals;

import com.sina.sinaraider.requestmodel.SearchHistoryModel;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The search history: one record per name (ignoring case), newest first, at most 10. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDbManagerTest {

    private static SearchHistoryModel record(String name, long time) {
        SearchHistoryModel record = new SearchHistoryModel();
        record.setRecordName(name);
        record.setRecordTime(time);
        return record;
    }

    private static List<String> names(List<SearchHistoryModel> records) {
        List<String> names = new ArrayList<String>();
        for (SearchHistoryModel record : records) {
            names.add(record.getRecordName());
        }
        return names;
    }

    @Test
    public void searchingTheSameNameAgainUpdatesItsRecordInsteadOfAddingOne() {
        SearchHistoryDbManager history = SearchHistoryDbManager.getInstance();
        history.clearRecords();
        history.saveRecord(record("Dota", 1000L));
        history.saveRecord(record("王者荣耀", 2000L));
        // "dota" matches "Dota" ignoring case, so the record takes the new spelling and time 3000
        // and moves ahead of 王者荣耀 at 2000.
        history.saveRecord(record("dota", 3000L));

        List<SearchHistoryModel> records = history.loadRecords();
        assertEquals(2, records.size());
        assertEquals("dota", records.get(0).getRecordName());
        assertEquals(3000L, records.get(0).getRecordTime());
        assertEquals("王者荣耀", records.get(1).getRecordName());
    }

    @Test
    public void loadingGivesTheTenNewest() {
        SearchHistoryDbManager history = SearchHistoryDbManager.getInstance();
        history.clearRecords();
        // Twelve records with times 1000 to 12000; newest first, the ten kept run from game12 down
        // to game3, dropping game1 and game2.
        for (int i = 1; i <= 12; i++) {
            history.saveRecord(record("game" + i, i * 1000L));
        }
        List<String> kept = names(history.loadRecords());
        assertEquals(10, kept.size());
        assertEquals("game12", kept.get(0));
        assertEquals("game3", kept.get(9));
    }
}
