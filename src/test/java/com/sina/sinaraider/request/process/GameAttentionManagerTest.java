package com.sina.sinaraider.request.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;
import com.sina.sinaraider.sharesdk.UserManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** Following games as AskFragment and the game page do, and the sorted list GameChooseFragment shows. */
@RunWith(RobolectricTestRunner.class)
public class GameAttentionManagerTest {

    /** Keeps what reaches a GameListFetchCallback or GameListResultCallback: the list, or null for a failure. */
    static class Outcome implements GameListFetchCallback, GameListResultCallback {
        /**
         * Entries arrive in callback order, and a failure is stored as null, so a failed request
         * still ends the wait in await.
         */
        final List<List<RaidersHomeGameModel>> outcomes = new ArrayList<List<RaidersHomeGameModel>>();

        @Override
        public void onGameListLoaded(List<RaidersHomeGameModel> games) {
            outcomes.add(games);
        }

        @Override
        public void onGameListFailed() {
            outcomes.add(null);
        }

        List<RaidersHomeGameModel> await() {
            StandIn.idleUntil(() -> !outcomes.isEmpty());
            return outcomes.get(0);
        }
    }

    private static RaidersHomeGameModel game(String id, String title, String initials) {
        RaidersHomeGameModel game = new RaidersHomeGameModel();
        game.setAbsId(id);
        game.setAbstitle(title);
        game.setInitialsEng(initials);
        return game;
    }

    private static List<String> ids(List<RaidersHomeGameModel> games) {
        List<String> ids = new ArrayList<String>();
        for (RaidersHomeGameModel game : games) {
            ids.add(game.getAbsId());
        }
        return ids;
    }

    /**
     * Reads the cache file directly, apart from the manager, and sorts the ids so the comparison
     * does not depend on storage order; the database is closed in finally even when the query
     * throws.
     */
    private static List<String> cachedIds() {
        Db4oDatabase database = new Db4oDatabase(DBConstant.GAME_LIST_DB_NAME.getPath()).open();
        try {
            List<String> ids = ids(database.query(new AbsIdPresentPredicate()));
            java.util.Collections.sort(ids);
            return ids;
        } finally {
            database.close();
        }
    }

    /**
     * Matches both the current session's guid and the game id, so another user's follow of the
     * same game does not count.
     */
    private static boolean followedOnServer(String id) {
        String guid = UserManager.getInstance().getCurrentGuid();
        for (JsonObject follow : StandIn.api().store().list("game_attentions")) {
            if (follow.get("guid").getAsString().equals(guid) && follow.get("absId").getAsString().equals(id)) {
                return true;
            }
        }
        return false;
    }

    @Before
    public void logIn() {
        // following a game needs a session
        TestLogin.asWeibo("7101", "关注游戏的玩家");
        // Follows left by earlier tests would otherwise appear in every list this test compares.
        unfollowAll();
    }

    /** The games an earlier test followed (the build's game, after a question is posted) go first. */
    public static void unfollowAll() {
        for (RaidersHomeGameModel game : GameAttentionManager.getInstance().getSortedAttentionList()) {
            // Each cancel passes no callback; completion is detected only by the wait below,
            // because the cancels finish asynchronously.
            GameAttentionManager.getInstance().requestToCancelAttentionGame(game, null);
        }
        StandIn.idleUntil(() -> GameAttentionManager.getInstance().getSortedAttentionList().isEmpty());
    }

    @Test
    public void followingAndUnfollowingChangesTheServerTheSortedListAndItsCache() {
        GameAttentionManager manager = GameAttentionManager.getInstance();
        // The initials start with a digit, so this game sorts under "#" after any lettered game;
        // Archer sorts under "A", giving the order 103 then 104.
        RaidersHomeGameModel racing = game("104", "3D赛车", "3dsc");
        RaidersHomeGameModel archer = game("103", "Archer", "archer");

        Outcome first = new Outcome();
        manager.requestToAttentionGame(racing, first);
        // With nothing else followed, the first follow's callback list holds only this game.
        assertEquals(List.of("104"), ids(first.await()));
        Outcome second = new Outcome();
        manager.requestToAttentionGame(archer, second);
        // by first letter, a name that does not start with a letter last
        assertEquals(List.of("103", "104"), ids(second.await()));
        assertEquals(List.of("103", "104"), ids(manager.getSortedGameList()));
        assertEquals("A", manager.getSortedGameList().get(0).getFirstLetter());
        assertEquals("#", manager.getSortedGameList().get(1).getFirstLetter());
        assertEquals("Archer", manager.getGameNameById("103"));
        assertTrue(followedOnServer("103"));
        // The cache must hold both follows once the second follow has completed.
        assertEquals(List.of("103", "104"), cachedIds());

        Outcome cancel = new Outcome();
        manager.requestToCancelAttentionGame(archer, cancel);
        // Cancelling Archer must shrink the callback list, the sorted list, the server records and
        // the cache alike.
        assertEquals(List.of("104"), ids(cancel.await()));
        assertFalse(followedOnServer("103"));
        assertEquals(List.of("104"), ids(manager.getSortedGameList()));
        assertEquals(List.of("104"), cachedIds());

        Outcome last = new Outcome();
        manager.requestToCancelAttentionGame(racing, last);
        last.await();
        // Removing the last follow must empty the cache completely; the callback list itself is
        // not checked here.
        assertEquals(List.of(), cachedIds());
    }

    @Test
    public void aRefusedFollowFailsAndLeavesTheListAsItWas() {
        GameAttentionManager manager = GameAttentionManager.getInstance();
        // A snapshot taken before the refused request, so the check below shows the list did not
        // change.
        List<String> before = ids(manager.getSortedGameList());
        Outcome outcome = new Outcome();
        // a game the server does not know
        manager.requestToAttentionGame(game("999", "没有的游戏", "myd"), outcome);
        // A null first outcome means onGameListFailed was called, not onGameListLoaded.
        assertEquals(null, outcome.await());
        assertEquals(before, ids(manager.getSortedGameList()));
        assertFalse(followedOnServer("999"));
    }
}
