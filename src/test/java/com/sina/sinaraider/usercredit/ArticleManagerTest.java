/*
 * The single test follows a game through GameAttentionManager and waits until ArticleManager holds
 * that game's category count and the home listener has been refreshed. It then raises the stored
 * count and follows again, which lights the red dot, and marks the category read to clear it. The
 * store is seeded with the game and an article_counts entry, keyed by the game id, that lists its
 * categories with their counts.
 */
package com.sina.sinaraider.usercredit;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.overlay.RunningEnvironment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sina.sinaraider.request.process.GameAttentionManager;
import com.sina.sinaraider.request.process.GameAttentionUIListener;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** The article counts of followed games, and the red dot new articles light. */
@RunWith(RobolectricTestRunner.class)
public class ArticleManagerTest {

    Activity activity;

    @Before
    public void startApp() throws Exception {
        Session.appStarted();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void followingAGameBringsItsCountsAndNewArticlesLightTheDot() {
        TestLogin.asWeibo("8401", "追攻略的玩家");
        JsonObject game = new JsonObject();
        game.addProperty("absId", "9101");
        game.addProperty("abstitle", "新游戏");
        game.addProperty("attentionCount", 0);
        StandIn.api().store().add("games", game);
        JsonObject classify = new JsonObject();
        // Category 91011 belongs to game 9101; dot state is queried by both ids.
        classify.addProperty("absId", "91011");
        classify.addProperty("raiderCount", 5);
        JsonObject counts = new JsonObject();
        counts.addProperty("absId", "9101");
        counts.add("raidersClassList", new JsonArray());
        counts.getAsJsonArray("raidersClassList").add(classify);
        StandIn.api().store().add("article_counts", counts);
        final AtomicInteger refreshed = new AtomicInteger();
        // The listener counts refreshes; it is removed in finally so it cannot outlive the test,
        // even on failure.
        GameAttentionUIListener home = refreshed::incrementAndGet;
        RunningEnvironment.getInstance().addUIListener(GameAttentionUIListener.class, home);
        try {
            RaidersHomeGameModel model = new RaidersHomeGameModel();
            model.setAbsId("9101");
            model.setAbstitle("新游戏");
            GameAttentionManager.getInstance().requestToAttentionGame(model, null);
            final ArticleManager articles = ArticleManager.getInstance();
            // Both conditions are needed: the category count has arrived and the home listener has
            // been told.
            StandIn.idleUntil(() -> articles.counts.get("9101", "91011") != null && refreshed.get() > 0);
            // The first count lights nothing, because there is no earlier count to compare it
            // with.
            assertFalse(articles.getDotStateById("9101"));

            // the server has new articles of that game: the next count (after a follow, in this
            // single-game build) lights the dots until read
            classify.addProperty("raiderCount", 8);
            // The category goes from 5 to 8 raiders, and a new count arrives only after a follow,
            // so the game is followed again.
            GameAttentionManager.getInstance().requestToAttentionGame(model, null);
            StandIn.idleUntil(() -> articles.getDotStateById("91011"));
            // The game's dot follows from its category's dot.
            assertTrue(articles.getDotStateById("9101"));
            articles.setArticleReaded("9101", "91011");
            // Reading the category clears its dot.
            assertFalse(articles.getDotStateById("91011"));
        } finally {
            RunningEnvironment.getInstance().removeUIListener(GameAttentionUIListener.class, home);
        }
    }
}
