/*
 * Checks two RaidersDbManager stores: the list of installed games not yet followed, and the
 * feedback history. The not-followed list is saved in the background and then updated and cleared
 * directly, so the test waits only after the background save.
 */
package com.sina.sinaraider.request.process;

import static org.junit.Assert.assertEquals;

import com.sina.sinaraider.returnmodel.FeedBackModel;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.StandIn;

/** The scan's list of installed games not followed yet, and the feedback history. */
@RunWith(RobolectricTestRunner.class)
public class RaidersDbManagerTest {

    private static RaidersHomeGameModel game(String id, double progress) {
        RaidersHomeGameModel game = new RaidersHomeGameModel();
        game.setAbsId(id);
        game.setScanprogress(progress);
        return game;
    }

    private static FeedBackModel feedback(String content, String reply, long time) {
        FeedBackModel feedback = new FeedBackModel();
        feedback.setContentStr(content);
        feedback.setReplyStr(reply);
        feedback.setTime(time);
        return feedback;
    }

    @Test
    public void notFollowedGamesAreSavedUpdatedByIdAndCleared() throws Exception {
        // Saved with progress 10 for 201 and 20 for 202.
        RaidersDbManager.saveNotAttentionInBackground(List.of(game("201", 10), game("202", 20)));
        StandIn.awaitBackground();

        // An update matches records by id: 202's progress changes from 20 to 90, 201 keeps 10, and
        // the list still has two entries.
        RaidersDbManager.updateNotAttentionList(List.of(game("202", 90)));
        List<RaidersHomeGameModel> games = RaidersDbManager.getNotAttentionList();
        assertEquals(2, games.size());
        for (RaidersHomeGameModel game : games) {
            // A delta of 0 demands exact progress values.
            assertEquals(game.getAbsId().equals("201") ? 10 : 90, game.getScanprogress(), 0);
        }

        RaidersDbManager.clearNotAttentionList();
        assertEquals(0, RaidersDbManager.getNotAttentionList().size());
    }

    @Test
    public void aSavedFeedbackIsUpdatedNotListedTwice() {
        RaidersDbManager.saveFeedBack(feedback("不能登录", "请更新到新版本", 2000L));
        // Both feedbacks share the time and the reply and differ only in content, so the single
        // result with the newer content shows the second save updated the first.
        RaidersDbManager.saveFeedBack(feedback("不能登录了", "请更新到新版本", 2000L));

        List<FeedBackModel> list = RaidersDbManager.getFeedBackList(RuntimeEnvironment.getApplication());
        assertEquals(1, list.size());
        assertEquals("不能登录了", list.get(0).getContentStr());
    }
}
