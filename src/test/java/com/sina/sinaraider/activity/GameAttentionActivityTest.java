/*
 * Signs in as a new user, unfollows every game and waits for the list to empty, then follows game
 * 101 through GameAttentionManager. The followed-games screen must list only that game. Clicking
 * its row must open GameDetailActivity for 101. In manage mode, the row's cancel control must
 * unfollow it, leaving an empty list and the empty view shown.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.sinaraider.request.process.GameAttentionManager;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;
import com.sina.sinaraider.support.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** The followed games: a row opens the game's page; in manage mode a row unfollows its game. */
@RunWith(RobolectricTestRunner.class)
public class GameAttentionActivityTest {

    /**
     * Builds each row with no convert view and collects its name text in adapter order.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.game_attention_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void listsTheFollowedGamesAndUnfollowsOneInManageMode() {
        // The user id comes from the clock modulo 10^9, so runs are unlikely to reuse one.
        TestLogin.asWeibo(String.valueOf(System.nanoTime() % 1000000000L), "关注游戏的人");
        // Every follow is cancelled first and the list awaited until empty, so the screen below
        // should hold only game 101.
        for (RaidersHomeGameModel game : GameAttentionManager.getInstance().getSortedAttentionList()) {
            GameAttentionManager.getInstance().requestToCancelAttentionGame(game, null);
        }
        StandIn.idleUntil(() -> GameAttentionManager.getInstance().getSortedAttentionList().isEmpty());
        RaidersHomeGameModel game = new RaidersHomeGameModel();
        game.setAbsId("101");
        game.setAbstitle("王者之剑");
        GameAttentionManager.getInstance().requestToAttentionGame(game, null);
        // The follow completes in the background; the wait ends when the manager knows the game's
        // name.
        StandIn.idleUntil(() -> GameAttentionManager.getInstance().getGameNameById("101") != null);

        GameAttentionActivity activity = Robolectric.buildActivity(GameAttentionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.game_attention_list);
        assertEquals(java.util.Arrays.asList("王者之剑"), names(list));

        // The row view is passed along with position and id 0, and the opened page must carry
        // gameId 101.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("101", opened.getStringExtra("gameId"));

        TextView manage = activity.getManagerView();
        assertEquals(View.VISIBLE, manage.getVisibility());
        // Switching to manage mode changes the button's label, and only then does the row's cancel
        // control unfollow.
        manage.performClick();
        assertEquals("完成", manage.getText().toString());
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.game_attention_cancel).performClick();
        // The list shrinks once the unfollow completes; the empty view must then be visible.
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.game_attention_empty).getVisibility());
    }
}
