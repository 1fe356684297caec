/*
 * Runs the first step of setting a pattern on GestureSettingsActivity, which is started with a
 * PayExtra carrying a mark. A first drawing switches the hint to the second-drawing prompt, a
 * second drawing that differs is rejected with a shaking error, and a drawing that matches the
 * first hands off to PhoneNumberSetActivity. The next intent must carry the pattern as the
 * gesturePwd string and the same PayExtra, so that the following step still has its mark.
 */
package com.sina.sinaraider.fragment;

import static com.sina.sinaraider.fragment.GestureVerifyFragmentTest.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sina.sinaraider.activity.GestureSettingsActivity;
import com.sina.sinaraider.activity.PhoneNumberSetActivity;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.PayExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Setting the tipping password, step 1: the pattern twice. */
@RunWith(RobolectricTestRunner.class)
public class GestureSettingsFragmentTest {

    @Test
    public void aPatternDrawnTwiceGoesOnToThePhoneStepAndAMismatchShakesAndAsksAgain() {
        PayExtra extra = new PayExtra();
        extra.setMark("5101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GestureSettingsActivity.class)
                .putExtra("extra", extra);
        GestureSettingsActivity activity = Robolectric.buildActivity(GestureSettingsActivity.class, intent).setup()
                .get();
        // Runs the work posted during setup, so the lock and hint views exist before they are
        // looked up and drawn on.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup lock = (ViewGroup) activity.findViewById(R.id.gestureLockViewGroup);
        TextView hint = (TextView) activity.findViewById(R.id.tv_hint);
        TextView error = (TextView) activity.findViewById(R.id.tv_error_hint);
        assertEquals("Step1:绘制手势密码", hint.getText().toString());

        draw(lock, 1, 2, 3, 6);
        assertEquals("Step1:再次绘制手势密码", hint.getText().toString());

        draw(lock, 1, 2, 3, 5);
        assertEquals("两次输入的密码不一致，请重新输入！", error.getText().toString());
        GestureVerifyFragmentTest.assertShakes(error);
        // After the mismatch the first pattern is still kept, which is why the third drawing
        // repeats 1-2-3-6 instead of starting over with two new drawings.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        draw(lock, 1, 2, 3, 6);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhoneNumberSetActivity.class.getName(), next.getComponent().getClassName());
        // The point ids are joined in the order they were drawn, so points 1, 2, 3 and 6 give the
        // string "1236".
        assertEquals("1236", next.getStringExtra("gesturePwd"));
        assertEquals("5101", ((PayExtra) next.getParcelableExtra("extra")).getMark());
        assertTrue(activity.isFinishing());
    }
}
