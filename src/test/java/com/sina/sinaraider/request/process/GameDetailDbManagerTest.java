/*
 * Checks the game-page detail cache singleton: details are saved keyed by game id and loaded back
 * by id.
 */
package com.sina.sinaraider.request.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sina.sinaraider.returnmodel.GameDetailModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The game page's cache: one detail per game id, the latest saved. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailDbManagerTest {

    private static GameDetailModel detail(String gameId, String score) {
        GameDetailModel detail = new GameDetailModel();
        detail.setGameId(gameId);
        detail.setScore(score);
        return detail;
    }

    @Test
    public void savedDetailIsLoadedByGameIdAndReplacedByALaterSave() {
        GameDetailDbManager cache = GameDetailDbManager.getInstance();
        cache.saveGameDetail(detail("301", "8.0"));
        cache.saveGameDetail(detail("302", "7.5"));
        // A second save for 301 must replace the first, so 301 reads 9.1 rather than 8.0.
        cache.saveGameDetail(detail("301", "9.1"));

        assertEquals("9.1", cache.loadGameDetail("301").getScore());
        assertEquals("7.5", cache.loadGameDetail("302").getScore());
        // An id never saved loads as null, not as an empty model.
        assertNull(cache.loadGameDetail("399"));
    }
}
