/*
 * Sets up the about screen and checks two things: the version label's exact text, and that the
 * messages view is GONE. It then sends a back key-down straight to onKeyDown and expects the
 * activity to be finishing.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTheAppsVersionWithoutTheConfigValuesAndBackCloses() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("当前版本1.0.0", ((TextView) activity.findViewById(R.id.tv_ver)).getText().toString());
        // debug logging is off in this build
        assertEquals(View.GONE, activity.findViewById(R.id.tv_messages).getVisibility());

        // Calling onKeyDown directly tests only the activity's own back handling, not the key
        // dispatch that leads to it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
