package com.sina.sinagame.windowattacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sinaraider.custom.dialog.OneButtonPopup;
import com.sina.sinaraider.support.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A message popup over a resumed activity, shown once however often it is asked while it shows
 * (RaiderBaseActivity's banned notice needs UserManager, not built yet: this is the same
 * showPopup / isPopupShowing path through the one-button notice popup).
 */
@RunWith(RobolectricTestRunner.class)
public class PopupAttacherTest {

    static int countTexts(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return 1;
        }
        int n = 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += countTexts(((ViewGroup) view).getChildAt(i), text);
            }
        }
        return n;
    }

    @Test
    public void showsTheNoticeOnceAndConfirmClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        final boolean[] confirmed = new boolean[1];
        OneButtonPopup popup = new OneButtonPopup(activity);
        popup.setMessage("您已被禁言");
        popup.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmed[0] = true;
            }
        });

        popup.showPopup();
        popup.showPopup();
        assertTrue(popup.isPopupShowing());
        assertEquals(1, countTexts(decor, "您已被禁言"));

        decor.findViewById(R.id.pop_button_confirm).performClick();
        assertTrue(confirmed[0]);
        assertFalse(popup.isPopupShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, countTexts(decor, "您已被禁言"));

        popup.showPopup();
        assertEquals(1, countTexts(decor, "您已被禁言"));
    }
}
