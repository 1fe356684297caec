/*
 * Checks the scan that compares installed packages against the game list. The tests install
 * packages through the Robolectric package manager shadow, wait until GameAttentionManager holds
 * the game list, and then observe the scan either through the popup a started app shows or through
 * ScanCallback finishes registered with RunningEnvironment. The ScanManager singleton is reset to
 * its default state before each test, so every scan starts as the app's would.
 */
package com.sina.sinaraider.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sina.sinaraider.activity.SettingActivity;
import com.sina.sinaraider.request.process.GameAttentionManager;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;
import com.sina.sinaraider.support.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.StandIn;

/** The scan of the installed packages against the game list, started by the app a while after its start. */
@RunWith(RobolectricTestRunner.class)
public class ScanManagerTest {

    /** What reaches a ScanCallback: each finish type, and the recommend list of the last finish. */
    static class Finishes extends ScanCallbackAdapter {
        /**
         * Finish types are kept in arrival order, while recommends is overwritten each time, so it
         * holds the list of the last finish.
         */
        final List<Integer> types = new ArrayList<Integer>();
        List<RaidersHomeGameModel> recommends;

        @Override
        public void onScanFinish(List<RaidersHomeGameModel> scanList, int finishType,
                List<RaidersHomeGameModel> recommendList) {
            types.add(finishType);
            recommends = recommendList;
        }
    }

    @Before
    public void setUp() {
        // a scan of an earlier test of this run leaves the manager finished; the app scans from the start state
        ScanManager.getInstance().setScanManagerState(ScanManager.SCAN_MANAGER_STATE_DEFAULT);
    }

    private static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        // installPackage registers the package with the shadow, so the scan finds it among the
        // installed packages.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The game list as the app has it once the stand-in's arrived, holding the game of that id. */
    private static void gameListHas(String gameId) {
        // The request is asynchronous, so the wait below ends only once the game list includes
        // this id.
        GameAttentionManager.getInstance().requestGameList();
        StandIn.idleUntil(() -> GameAttentionManager.getInstance().getGameCollections().containsKey(gameId));
    }

    @Test
    public void anInstalledListedGameIsReportedInTheFoundGamesMessage() {
        JsonObject game = new JsonObject();
        game.addProperty("absId", "190");
        game.addProperty("abstitle", "扫描测试游戏");
        game.addProperty("initialsEng", "smcsyx");
        game.addProperty("attentionCount", 0);
        JsonArray packages = new JsonArray();
        // The game lists a wildcard package pattern, so the installed com.example.scantest.hd
        // counts as this game; the last assertion reports that package.
        packages.add("com.example.scantest.*");
        game.add("packageURL", packages);
        StandIn.api().store().add("games", game);
        install("com.example.scantest.hd");
        gameListHas("190");
        // SettingActivity is started only as a window for the popup the scan shows.
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

        // the scan the app's start posted
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        View decor = activity.getWindow().getDecorView();
        StandIn.idleUntil(() -> decor.findViewById(R.id.pop_window_frontside_title) != null);

        // One installed, unfollowed game gives the count 1 in the popup title.
        assertEquals("共发现1个游戏,快去关注吧",
                ((TextView) decor.findViewById(R.id.pop_window_frontside_title)).getText().toString());
        List<RaidersHomeGameModel> found = ScanManager.getInstance().getNoAttentionList();
        assertEquals(1, found.size());
        assertEquals("190", found.get(0).getAbsId());
        assertTrue(ScanManager.getInstance().isGameInstalled("190"));
        assertEquals("com.example.scantest.hd", ScanManager.getInstance().getGamePackageName("190"));
    }

    @Test
    public void withNoInstalledGameTheScanEndsWithTheRecommendList() {
        // Game 101 is listed but not installed, so the scan finds nothing and falls back to
        // recommending.
        gameListHas("101");
        Finishes finishes = new Finishes();
        // The listener is removed in finally, so it does not receive later tests' scans even when
        // this test fails.
        RunningEnvironment.getInstance().addUIListener(ScanCallback.class, finishes);
        try {
            ScanManager.getInstance().startScanApp();
            // Waits for two finishes: the recommend finish first, then the one carrying the
            // recommend list.
            StandIn.idleUntil(() -> finishes.types.size() == 2);
        } finally {
            RunningEnvironment.getInstance().removeUIListener(ScanCallback.class, finishes);
        }

        assertEquals(ScanManager.SCAN_FINISH_TYPE_RECOMMEND, (int) finishes.types.get(0));
        assertEquals(ScanManager.SCAN_FINISH_TYPE_RECOMMEND_LIST, (int) finishes.types.get(1));
        assertNotNull(finishes.recommends);
        assertFalse(finishes.recommends.isEmpty());
        for (RaidersHomeGameModel recommended : finishes.recommends) {
            // Every recommended game must be one the user does not already follow.
            assertFalse(recommended.getAttentioned());
        }
    }
}
