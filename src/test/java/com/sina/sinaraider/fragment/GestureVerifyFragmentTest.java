/*
 * Checks the pattern prompt shown before paying. The server side is the logged-in user's record in
 * the StandIn API store: its gpw field holds the correct pattern, and its gpwTries field is
 * involved in the count of tries left. openWithAPatternSet logs in, writes gpw "12589", removes
 * gpwTries, and then opens GestureVerifyActivity with a PayExtra. Tests may change the same
 * JsonObject before they draw, as the last-try test does. Because the check goes through
 * user/check_gpw, each test waits with StandIn.idleUntil before reading the error text. The static
 * draw and assertShakes helpers are shared with the change and settings tests.
 */
package com.sina.sinaraider.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.sinaraider.activity.GestureVerifyActivity;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.PayExtra;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** The tipping password's check before paying. */
@RunWith(RobolectricTestRunner.class)
public class GestureVerifyFragmentTest {

    JsonObject user;
    GestureVerifyActivity activity;
    ViewGroup lock;
    TextView error;

    @Before
    public void openWithAPatternSet() {
        String guid = TestLogin.asWeibo("8602", "验证密码的玩家");
        user = StandIn.api().store().find("users", "guid", guid);
        user.addProperty("gpw", "12589");
        // Removing gpwTries makes every test start from the full count of tries, whatever an
        // earlier test left on the record.
        user.remove("gpwTries");
        PayExtra extra = new PayExtra();
        extra.setMark("5103");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GestureVerifyActivity.class)
                .putExtra("extra", extra);
        activity = Robolectric.buildActivity(GestureVerifyActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        lock = (ViewGroup) activity.findViewById(R.id.getsture_lock);
        error = (TextView) activity.findViewById(R.id.tv_error_hint);
    }

    /**
     * The view is moved sideways frame by frame, then is back in place when the shake is over (a shake left
     * running would keep the next test's animations from getting frames).
     */
    static void assertShakes(TextView view) {
        float most = 0;
        // Runs one looper task at a time, up to 50, and stops as soon as the view has moved at
        // least 5 pixels either way. Through Math.abs a translation of -6 counts; a view that
        // never moves fails the assertion once 50 tasks have run.
        for (int i = 0; i < 50 && most < 5f; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            most = Math.max(most, Math.abs(view.getTranslationX()));
        }
        assertTrue(most >= 5f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, view.getTranslationX(), 0.01f);
    }

    /** The finger goes down on the first point of the lock, over the others in turn, and up on the last. */
    public static void draw(ViewGroup lock, int... ids) {
        // Every event carries the same down time and event time, so the lock view gets the
        // positions in order with no time passing between them.
        long time = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < ids.length; i++) {
            View point = lock.findViewById(ids[i]);
            // Aims at the centre of the point's bounds as getLeft and getRight give them, relative
            // to its parent. For example, a point from left 100 to right 200 is touched at x =
            // 150.
            x = (point.getLeft() + point.getRight()) / 2f;
            y = (point.getTop() + point.getBottom()) / 2f;
            // Only the first point gets ACTION_DOWN. Every point, the first included, then gets a
            // MOVE, and after the loop the single UP lands on the last point's centre.
            if (i == 0) {
                lock.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
            }
            lock.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // When ids is empty no DOWN or MOVE is sent, and this UP lands at (0, 0).
        lock.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aWrongPatternShowsTheErrorAndARightOneGoesOnToPay() {
        draw(lock, 1, 2, 3);
        // Waits until the check's reply has filled the error hint, instead of idling the looper a
        // fixed number of times.
        StandIn.idleUntil(() -> error.getText().length() > 0);
        assertEquals("密码错误，还可以再输入4次", error.getText().toString());
        assertShakes(error);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        // Points 1, 2, 5, 8 and 9 spell the stored gpw "12589", which is what the outgoing
        // PayExtra's gesture code must hold.
        draw(lock, 1, 2, 5, 8, 9);
        StandIn.idleUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sina.sinaraider.activity.PayActivity", next.getComponent().getClassName());
        // The PayExtra passed on to payment carries both the checked pattern and the mark this
        // screen was opened with.
        PayExtra paying = next.getParcelableExtra("extra");
        assertEquals("12589", paying.getGestureCode());
        assertEquals("5103", paying.getMark());
    }

    @Test
    public void theLastTryUsedUpShowsTheGuard() {
        // gpwTries is written on the record before drawing, so the wrong pattern that follows is
        // checked with that count already in place.
        user.addProperty("gpwTries", 1);
        draw(lock, 4, 5, 6);
        StandIn.idleUntil(() -> error.getText().length() > 0);
        assertEquals("密码错误次数过多，请找回手势密码", error.getText().toString());
        // The guard's title is looked up from the window's decor view rather than the activity's
        // content view; the assertion that follows then requires it to be shown.
        TextView guard = (TextView) activity.getWindow().getDecorView().findViewById(R.id.pop_window_frontside_title);
        assertEquals("手势密码输入错误次数过多，请点击“忘记手势密码”重新设置", guard.getText().toString());
        assertTrue(guard.isShown());
        assertShakes(error);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPatternOfTooFewPointsIsNotSent() {
        // Reads the hit count before drawing, so the assertion below counts only the requests this
        // test makes.
        int checks = StandIn.api().hits("user/check_gpw");
        // Here two points are the too-short case and are never sent, while the three-point drawing
        // after them does reach user/check_gpw.
        draw(lock, 1, 2);
        draw(lock, 4, 5, 6);
        StandIn.idleUntil(() -> error.getText().length() > 0);
        // only the second drawing was checked
        assertEquals(checks + 1, StandIn.api().hits("user/check_gpw"));
        assertShakes(error);
    }
}
