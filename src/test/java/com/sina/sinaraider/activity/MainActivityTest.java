/*
 * Runs the launcher activity under Robolectric through its opening sequence. Right after setup,
 * the StartPageFragment sits in start_frame over the first home page. Once START_PAGE_TIME of
 * main-looper time has passed, the start page is removed and its frame hidden. A click on the
 * second bottom tab then shows page 1 and hides page 0. Both pages are found by PAGE_TAG plus the
 * tab index.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.sina.sinaraider.fragment.MiSeriesSingleGameMainFragment;
import com.sina.sinaraider.fragment.QaHomePageFragment;
import com.sina.sinaraider.fragment.StartPageFragment;
import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The launcher: the build's start page over its home pages, then the pages the bottom bar switches. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theStartPageGivesWayToTheBuildsHomePages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start page is looked up by tag, so setup must already have added it under START_TAG
        // before returning.
        Fragment start = main.getSupportFragmentManager().findFragmentByTag(MainActivity.START_TAG);
        assertTrue(start instanceof StartPageFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.start_frame).getVisibility());
        // Adding 0 to PAGE_TAG concatenates it, giving the first page's tag. That page already
        // exists while the start page still covers it.
        Fragment gamePage = main.getSupportFragmentManager().findFragmentByTag(MainActivity.PAGE_TAG + 0);
        assertTrue(gamePage instanceof MiSeriesSingleGameMainFragment);

        // Advancing the paused main looper by exactly START_PAGE_TIME ms runs the delayed
        // dismissal. Any less would leave the frame VISIBLE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MainActivity.START_PAGE_TIME));
        assertEquals(View.GONE, main.findViewById(R.id.start_frame).getVisibility());
        // The start fragment is removed, not just hidden, so the tag lookup returns null.
        assertEquals(null, main.getSupportFragmentManager().findFragmentByTag(MainActivity.START_TAG));

        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.main_tabs);
        assertEquals(2, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        // Idling lets the fragment transaction from the click commit before the tag lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment qaHome = main.getSupportFragmentManager().findFragmentByTag(MainActivity.PAGE_TAG + 1);
        assertTrue(qaHome instanceof QaHomePageFragment);
        assertFalse(qaHome.isHidden());
        // gamePage is the instance fetched before the switch; it reports hidden because switching
        // hides the old page rather than removing it.
        assertTrue(gamePage.isHidden());
    }
}
