/*
 * Builds RaiderMashUpDetailActivity for game 101 with only the game id and title extras, waits for
 * its two guides to load and checks the titles and the header. It then checks that clicking a row
 * starts RaiderDetailActivity for that guide.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.StandIn;

/** A game's guide zone as the focus banner opens it. */
@RunWith(RobolectricTestRunner.class)
public class RaiderMashUpDetailActivityTest {

    @Test
    public void listsTheGamesGuidesAndOpensOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RaiderMashUpDetailActivity.class);
        intent.putExtra("gameId", "101");
        intent.putExtra("gameTitle", "王者之剑");
        RaiderMashUpDetailActivity activity = Robolectric.buildActivity(RaiderMashUpDetailActivity.class, intent)
                .setup().get();
        ListView list = (ListView) activity.findViewById(R.id.raider_mashup_list);
        // The list fills asynchronously; the test waits until exactly two items are present.
        StandIn.idleUntil(() -> list.getAdapter().getCount() == 2);
        // The adapter's items are the guide titles themselves, in this order.
        assertEquals("王者之剑第三关通关攻略", list.getAdapter().getItem(0));
        assertEquals("王者之剑装备大全", list.getAdapter().getItem(1));
        // Only the start of the header is fixed: the game title followed by " · ".
        assertTrue(((TextView) activity.findViewById(R.id.raider_mashup_header)).getText().toString().startsWith("王者之剑 · "));

        // Position 1 is the second guide, so the intent must carry news id 5003 and pass the game
        // title on.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RaiderDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("5003", opened.getStringExtra("news_detail_newsid"));
        assertEquals("王者之剑", opened.getStringExtra("gameTitle"));
    }
}
