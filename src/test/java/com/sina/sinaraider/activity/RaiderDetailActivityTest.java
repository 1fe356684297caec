/*
 * Opens RaiderDetailActivity through its static launch method and checks the HTML given to its
 * WebView. openGuide records the intent launch starts from a plain Activity, builds the guide from
 * that intent and waits for loadDataWithBaseURL. It then returns the loaded data. The test sets
 * the large text size on TextSettingActivity first, so the guide must pick it up when it is
 * created.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandIn;

/** A guide opened as the ask page's title matches open it, at the text size of the text size screen. */
@RunWith(RobolectricTestRunner.class)
public class RaiderDetailActivityTest {

    private static String openGuide(String raiderId) {
        // A bare Activity serves as the caller so that the intent launch starts can be read from
        // its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RaiderDetailActivity.launch(from, raiderId, "101", "王者之剑", null, null, "question_search");
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(raiderId, started.getStringExtra("news_detail_newsid"));
        RaiderDetailActivity guide = Robolectric.buildActivity(RaiderDetailActivity.class, started).setup().get();
        assertEquals("王者之剑", ((TextView) guide.findViewById(R.id.title_content)).getText().toString());
        WebView web = (WebView) guide.findViewById(R.id.raider_web);
        // The page is built asynchronously, so the test waits until the WebView has been given
        // data before reading it.
        StandIn.idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void showsTheGuideInTheTemplateAtTheChosenTextSize() {
        TextSettingActivity sizes = Robolectric.buildActivity(TextSettingActivity.class).setup().get();
        sizes.findViewById(R.id.text_size_large).performClick();
        // Idling lets the size choice be stored before the guide is opened; the body then carries
        // the class s_large.
        shadowOf(Looper.getMainLooper()).idle();

        String html = openGuide("5001");
        assertTrue(html.contains("<h1>王者之剑第三关通关攻略</h1>"));
        assertTrue(html.contains("<body class=\"s_large\">"));
        // the image marker of the content is replaced by the image with its caption, the related guide listed
        assertFalse(html.contains("<!--IMG_0-->"));
        assertTrue(html.contains("第三关地图"));
        assertTrue(html.contains("王者之剑装备大全"));
        assertFalse(html.contains("[NEWS"));
    }
}
