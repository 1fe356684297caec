/*
 * Tests WebDetailActivity and its subclass WebBrowserActivity, both built from intents that page
 * creates. It checks the URL, title and bottom bar each screen loads with. It checks that back
 * walks the WebView history before closing, and that the share panel's refresh, open-in-browser
 * and copy act on the current history entry rather than the intent's URL. History is built with
 * pushEntryToHistory.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.sina.sinaraider.sharesdk.ShareTest;
import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** A web page as ActivityLauncher.openWebPage and the focus banner open it. */
@RunWith(RobolectricTestRunner.class)
public class WebDetailActivityTest {

    /**
     * Fills every extra the screens read. screen sets the component and must be the class the test
     * then builds.
     */
    private static Intent page(Class<?> screen, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        intent.putExtra("web_title", "活动");
        intent.putExtra("web_url", url);
        intent.putExtra("web_padding", "10");
        intent.putExtra("web_title_bar_color", "white");
        return intent;
    }

    private static boolean back(WebDetailActivity activity) {
        // Calls onKeyDown directly with a back key-down event and returns whether the screen
        // handled it.
        return activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void opensAtItsUrlAndBackGoesBackInItsHistoryBeforeClosing() {
        WebDetailActivity activity = Robolectric.buildActivity(WebDetailActivity.class,
                page(WebDetailActivity.class, "http://127.0.0.1/event/1")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) activity.findViewById(R.id.web_view);
        assertEquals("http://127.0.0.1/event/1", shadowOf(web).getLastLoadedUrl());
        assertEquals("活动", ((TextView) activity.findViewById(R.id.title_content)).getText().toString());
        // The plain detail screen hides the bottom bar.
        assertEquals(View.GONE, activity.findViewById(R.id.web_bottom_bar).getVisibility());

        // the page loads, then a link in it is followed inside the page
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/event/1");
        // false means the link is left to the WebView instead of going to another screen; the
        // follow is then recorded in history by hand.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/event/2"));
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/event/2");

        // With two history entries the first back goes back to the first page, is handled, and
        // keeps the screen open.
        assertTrue(back(activity));
        assertEquals("http://127.0.0.1/event/1", web.getUrl());
        assertFalse(activity.isFinishing());

        // With one entry left, back closes the screen and still reports it as handled.
        assertTrue(back(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theBrowserShowsItsBottomBarUnlessTheExtraSaysNo() {
        WebDetailActivity browser = Robolectric.buildActivity(WebBrowserActivity.class,
                page(WebBrowserActivity.class, "http://127.0.0.1/ad/1")).setup().get();
        // The browser shows its bottom bar by default; the extra set to false hides it.
        assertEquals(View.VISIBLE, browser.findViewById(R.id.web_bottom_bar).getVisibility());

        Intent external = page(WebBrowserActivity.class, "http://127.0.0.1/ad/2");
        external.putExtra("web_bottom_bar", false);
        WebDetailActivity plain = Robolectric.buildActivity(WebBrowserActivity.class, external).setup().get();
        assertEquals(View.GONE, plain.findViewById(R.id.web_bottom_bar).getVisibility());
    }

    @Test
    public void theSharePanelsRefreshOpenAndCopyActOnThePageShown() {
        WebDetailActivity browser = Robolectric.buildActivity(WebBrowserActivity.class,
                page(WebBrowserActivity.class, "http://127.0.0.1/ad/3")).setup().get();
        WebView web = (WebView) browser.findViewById(R.id.web_view);
        // a link of the page was followed
        shadowOf(web).pushEntryToHistory("http://127.0.0.1/ad/4");

        browser.findViewById(R.id.title_share).performClick();
        ShareTest.pick(browser, R.string.function_do_refresh);
        // Refresh reloads the WebView exactly once.
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // The clock advances a second so that whatever the previous pick put on the main looper
        // has run before the panel is opened again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        browser.findViewById(R.id.title_share).performClick();
        ShareTest.pick(browser, R.string.function_open_browser);
        Intent opened = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // Open in browser uses the current page, the followed link, not the URL the intent
        // carried.
        assertEquals("http://127.0.0.1/ad/4", opened.getDataString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        browser.findViewById(R.id.title_share).performClick();
        ShareTest.pick(browser, R.string.function_do_copy);
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the same current URL on the clipboard as the first item of the primary clip.
        assertEquals("http://127.0.0.1/ad/4", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
