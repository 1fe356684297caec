/*
 * Checks the banned notice that RaiderBaseActivity screens show, with AboutActivity as the host.
 * Posts go through UserManager and reach the screen on the main looper, so the looper is idled
 * before each count. countTexts walks the decor view tree to count how many copies of the message
 * are on screen.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What every screen shows while resumed (RaiderBaseActivity): here the banned notice, through the About screen. */
@RunWith(RobolectricTestRunner.class)
public class RaiderBaseActivityTest {

    /**
     * Depth-first count. A view counts 1 if it is a TextView whose text equals the given string,
     * plus the counts of all its children. contentEquals compares the CharSequence, so styled text
     * also matches.
     */
    static int countTexts(View view, String text) {
        int n = view instanceof TextView && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += countTexts(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return n;
    }

    @Test
    public void aBannedUserSeesTheNoticeOnceAndOnlyWhileTheScreenIsResumed() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        View decor = controller.get().getWindow().getDecorView();

        UserManager.getInstance().manualPostUserBanned("guid-banned", "您已被禁言");
        // The same ban is posted twice, but only one notice may appear (count 1).
        UserManager.getInstance().manualPostUserBanned("guid-banned", "您已被禁言");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, countTexts(decor, "您已被禁言"));

        decor.findViewById(R.id.pop_button_confirm).performClick();
        // The clock is advanced one second after confirming so that a dismissal done after a delay
        // has finished before the count of 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, countTexts(decor, "您已被禁言"));

        // a paused screen is not told
        controller.pause();
        // After pause the same post must leave the tree without the notice.
        UserManager.getInstance().manualPostUserBanned("guid-banned", "您已被禁言");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, countTexts(decor, "您已被禁言"));
    }
}
