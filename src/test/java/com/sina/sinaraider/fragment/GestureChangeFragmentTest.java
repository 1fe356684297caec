/*
 * Drives the pattern-change screen under Robolectric by drawing on its lock view with the draw
 * helper from GestureVerifyFragmentTest, then checks the hint texts and the error hint's shake.
 * setUp builds GestureChangeActivity and idles the main looper before it looks up the fragment in
 * content_frame and that fragment's lock view. Each test then draws a sequence of point ids and
 * reads the hints from the fragment's rootView. assertShakes counts the running nineoldandroids
 * animators, so it needs the shake to be the only live animation when it is called.
 */
package com.sina.sinaraider.fragment;

import static com.sina.sinaraider.fragment.GestureVerifyFragmentTest.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.sina.sinaraider.activity.GestureChangeActivity;
import com.sina.sinaraider.support.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureChangeFragmentTest {

    private GestureChangeFragment fragment;
    private ViewGroup lock;

    @Before
    public void setUp() {
        GestureChangeActivity activity = Robolectric.buildActivity(GestureChangeActivity.class).setup().get();
        // Idling runs the work posted during setup, so the fragment and its views are in place
        // before they are looked up below.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (GestureChangeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        lock = (ViewGroup) fragment.rootView.findViewById(R.id.gestureLockViewGroup);
    }

    private TextView errorHint() {
        return (TextView) fragment.rootView.findViewById(R.id.tv_error_hint_set);
    }

    /** The error hint's shake is running, and the hint is back in place when it is over. */
    private void assertShakes() {
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one animator must be running at this point, the shake; any animation left over
        // from an earlier step would raise the count.
        assertEquals(1, ValueAnimator.getCurrentAnimationsCount());
        // Advancing the main looper's clock by one second gives the shake time to end, so no
        // animator is left and the translation is back within 0.01 of zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ValueAnimator.getCurrentAnimationsCount());
        assertEquals(0f, errorHint().getTranslationX(), 0.01f);
    }

    @Test
    public void secondDrawingThatDiffersShowsTheErrorShakingAndAsksAgain() {
        draw(lock, 1, 2, 3, 6);
        assertEquals("再次绘制手势密码",
                ((TextView) fragment.rootView.findViewById(R.id.tv_hint_set)).getText().toString());

        // The second drawing differs from the first only in its last point, which is enough to be
        // a mismatch.
        draw(lock, 1, 2, 3, 5);
        assertEquals("两次输入的密码不一致，请重新输入！", errorHint().getText().toString());
        assertShakes();

        // the first pattern still stands: drawing it again confirms it and sends it
        draw(lock, 1, 2, 3, 6);
        assertTrue(fragment.loadingDialog.isShowing());
    }

    @Test
    public void patternOfTooFewPointsShowsTheMinimumShaking() {
        // Three points fall below the minimum this screen accepts, so the drawing is rejected with
        // the error hint instead of leading to the second-drawing prompt.
        draw(lock, 4, 5, 6);
        assertEquals("至少连接4个点，请重新输入", errorHint().getText().toString());
        assertShakes();
    }
}
