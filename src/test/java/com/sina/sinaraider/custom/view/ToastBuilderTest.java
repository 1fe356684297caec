package com.sina.sinaraider.custom.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.sina.sinaraider.support.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * RaiderBaseActivity.showGameCountDialog's call after a scan (the activity itself needs classes of
 * other issues, so a plain FragmentActivity hosts it).
 */
@RunWith(RobolectricTestRunner.class)
public class ToastBuilderTest {

    @Test
    public void foundGamesCountShowsItsMessageUntilConfirmed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();

        ToastBuilder.from(activity).setCount(3).show();

        TextView title = (TextView) decor.findViewById(R.id.pop_window_frontside_title);
        assertNotNull(title);
        assertEquals("共发现3个游戏,快去关注吧", title.getText().toString());
        decor.findViewById(R.id.pop_button_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(null, decor.findViewById(R.id.pop_window_frontside_title));
    }
}
