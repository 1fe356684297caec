/*
 * Opens a game's page and waits until its name is shown, then checks the detail texts and the
 * follow button's label. Following and unfollowing are checked both in GameAttentionManager and in
 * StandIn's game_attentions store. One test removes the game's record from StandIn to show that
 * the copy kept from an earlier open is displayed instead. Another ends any session and expects a
 * follow click to open the login chooser and send no follow request.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.sinaraider.request.process.GameAttentionManager;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** A game's page: its details from the stand-in (or the kept copy), following and unfollowing it. */
@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest {

    private static GameDetailActivity open(String gameId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameDetailActivity.class);
        intent.putExtra("gameId", gameId);
        GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();
        // The name is empty until details arrive, from the server or the kept copy, so the wait
        // marks the page as loaded.
        StandIn.idleUntil(() -> text(activity, R.id.game_detail_name).length() > 0);
        return activity;
    }

    private static String text(GameDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean followedOnServer(String gameId) {
        String guid = UserManager.getInstance().getCurrentGuid();
        // A follow counts only when both the current user's guid and the game id match.
        for (JsonObject follow : StandIn.api().store().list("game_attentions")) {
            if (follow.get("guid").getAsString().equals(guid) && follow.get("absId").getAsString().equals(gameId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsTheGameAndFollowsAndUnfollowsIt() {
        // A clock-based user id makes it unlikely that follows from earlier runs exist for this
        // user.
        TestLogin.asWeibo(String.valueOf(System.nanoTime() % 1000000000L), "看游戏的人");
        GameDetailActivity activity = open("102");
        assertEquals("刀塔传奇", text(activity, R.id.game_detail_name));
        assertEquals("评分：9.1", text(activity, R.id.game_detail_score));
        assertEquals("卡牌 策略 | 免费 | 120M", text(activity, R.id.game_detail_info));
        assertEquals("画风可爱\n玩法多", text(activity, R.id.game_detail_advantage));
        assertEquals("关注", text(activity, R.id.game_detail_attend));

        // The same button follows and unfollows; each click is awaited by its label changing.
        activity.findViewById(R.id.game_detail_attend).performClick();
        StandIn.idleUntil(() -> "已关注".equals(text(activity, R.id.game_detail_attend)));
        assertEquals("刀塔传奇", GameAttentionManager.getInstance().getGameNameById("102"));
        assertEquals(true, followedOnServer("102"));

        activity.findViewById(R.id.game_detail_attend).performClick();
        StandIn.idleUntil(() -> "关注".equals(text(activity, R.id.game_detail_attend)));
        assertNull(GameAttentionManager.getInstance().getGameNameById("102"));
        assertEquals(false, followedOnServer("102"));
    }

    @Test
    public void whenTheServerRefusesTheKeptCopyIsShown() {
        // This first open fetches 101 and leaves a kept copy. The server record is then removed so
        // the second open can only show that copy.
        open("101");
        JsonObject detail = StandIn.api().store().find("game_details", "gameId", "101");
        StandIn.api().store().list("game_details").remove(detail);
        try {
            GameDetailActivity again = open("101");
            assertEquals("王者之剑", text(again, R.id.game_detail_name));
        } finally {
            // The record is put back even if an assertion fails, so later tests still find game
            // 101's details.
            StandIn.api().store().list("game_details").add(detail);
        }
    }

    @Test
    public void followingWithoutASessionAsksToLogIn() throws InterruptedException {
        // the app's start loads a saved session in the background: let it finish, then end any session
        StandIn.awaitBackground();
        UserManager.getInstance().logout();
        StandIn.idleUntil(() -> !UserManager.getInstance().isLogin());
        GameDetailActivity activity = open("102");
        // Counted before the click, so an equal count afterwards proves no follow request was
        // sent.
        int follows = StandIn.api().hits("follow/game_attention");
        activity.findViewById(R.id.game_detail_attend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the platform chooser of the login
        assertNotNull(activity.getWindow().getDecorView().findViewById(R.id.adapter_view));
        assertEquals(follows, StandIn.api().hits("follow/game_attention"));
    }
}
