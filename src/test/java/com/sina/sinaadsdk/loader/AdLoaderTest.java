/*
 * Tests the ad loader against ads stored in the StandIn API. ad adds one login ad under a unique
 * game id, valid from an hour before now to an hour after. fetched builds a loader for that game
 * and waits until the loader has recorded a download time in its shared preferences. Each test
 * then shows the ad inside a fresh RelativeLayout and inspects the AdLayout added as its first
 * child.
 */
package com.sina.sinaadsdk.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.JsonObject;
import com.sina.sinaadsdk.config.AdConfig;
import com.sina.sinaadsdk.returnmodel.AdModel;
import com.sina.sinaadsdk.view.AdLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.StandIn;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    /**
     * 3600 × 1000 = 3,600,000 ms. The long literal keeps the later arithmetic with
     * currentTimeMillis in long.
     */
    private static final long HOUR = 3600 * 1000L;

    /** Puts an ad for a game id of this test's own into the stand-in, shown from an hour ago to an hour from now. */
    private static String ad() {
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // A nanoTime suffix gives every call its own game id, so ads stored by other tests or runs
        // never match this loader.
        String gameId = "adtest" + System.nanoTime();
        JsonObject ad = new JsonObject();
        ad.addProperty("action", AdConfig.loginAdAction);
        ad.addProperty("gameId", gameId);
        ad.addProperty("adtitle", "测试广告");
        ad.addProperty("actionUrl", "http://gl.games.example/game/" + gameId);
        ad.addProperty("open", true);
        // The display time is stored as the string "5", and the first test expects getShowTime to
        // return it as the number 5.
        ad.addProperty("showtime", "5");
        // The window is built from now in both directions, so the ad counts as current whenever
        // the test runs.
        ad.addProperty("begintime", time.format(new Date(System.currentTimeMillis() - HOUR)));
        ad.addProperty("endtime", time.format(new Date(System.currentTimeMillis() + HOUR)));
        ad.addProperty("img", "ad_login.png");
        StandIn.api().store().add("ads", ad);
        return gameId;
    }

    /** A loader for the game, asked once, which fetches the ad and its image; returns once the image is stored. */
    private static AdLoader fetched(String gameId) {
        final Application app = RuntimeEnvironment.getApplication();
        AdLoader loader = new AdLoader(app, "sinaraider", "appkey", AdConfig.loginAdAction, gameId);
        loader.isReady();
        // The preference key only appears after the download finishes, so this wait is what makes
        // the image available to show.
        StandIn.idleUntil(() -> app.getSharedPreferences("lastdownloadtime", Context.MODE_PRIVATE)
                .contains("lastdownloadtime"));
        return loader;
    }

    @Test
    public void anAdInsideItsTimeIsReadyAndShows() {
        AdLoader loader = fetched(ad());

        assertTrue(loader.isReady());
        assertEquals(5, loader.getShowTime());
        RelativeLayout root = new RelativeLayout(RuntimeEnvironment.getApplication());
        // The two null arguments are accepted here. The ad's view becomes child 0 of the root, and
        // its image view becomes child 0 of the ad.
        loader.show(root, null, null);
        AdLayout shown = (AdLayout) root.getChildAt(0);
        BitmapDrawable image = (BitmapDrawable) ((ImageView) shown.getChildAt(0)).getDrawable();
        // The width shows that the downloaded bitmap, not an empty drawable, was placed in the
        // image view.
        assertEquals(64, image.getBitmap().getWidth());
    }

    @Test
    public void onlyTheFirstClickOnTheAdReachesTheListener() {
        AdLoader loader = fetched(ad());
        final List<AdModel> clicked = new ArrayList<AdModel>();
        // The listener is a method reference that records every AdModel it receives.
        loader.setAdListener(clicked::add);
        // isReady is asked again with the listener in place, before show, just as in the first
        // test's order.
        loader.isReady();
        RelativeLayout root = new RelativeLayout(RuntimeEnvironment.getApplication());
        loader.show(root, null, null);

        ((AdLayout) root.getChildAt(0)).getChildAt(0).performClick();
        ((AdLayout) root.getChildAt(0)).getChildAt(0).performClick();

        // Two clicks give one entry, so the loader must pass on only the first click.
        assertEquals(1, clicked.size());
        assertEquals("测试广告", clicked.get(0).getAdtitle());
    }
}
