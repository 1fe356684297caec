package com.sina.sinaraider.custom.gesturelock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sina.sinaraider.custom.gesturelock.base.BaseGestureLockViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GestureLockSetViewTest {

    private Activity activity;
    private GestureLockSetView setView;
    private final List<String> calls = new ArrayList<String>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        setView = new GestureLockSetView(activity);
        setView.setListener(new GestureLockSetView.GestureSetListener() {
            @Override
            public void onTouchDown() {
                calls.add("tries used up");
            }

            @Override
            public void onPointSelected(int id) {
            }

            @Override
            public void onVerified(boolean valid) {
                calls.add("verified " + valid);
            }

            @Override
            public void onFailed() {
                calls.add("draw again");
            }
        });
        setView.setCompleteListener(() -> calls.add("too few"));
        layOut(setView);
    }

    public static void layOut(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY);
        view.measure(spec, spec);
        view.layout(0, 0, 900, 900);
    }

    /** The finger goes down on the first point, over the others in turn, and up on the last. */
    public static void draw(ViewGroup lock, int... ids) {
        long time = SystemClock.uptimeMillis();
        float x = 0;
        float y = 0;
        for (int i = 0; i < ids.length; i++) {
            View point = lock.findViewById(ids[i]);
            x = (point.getLeft() + point.getRight()) / 2f;
            y = (point.getTop() + point.getBottom()) / 2f;
            if (i == 0) {
                lock.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
            }
            lock.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        lock.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void patternDrawnTwiceAlikeIsConfirmed() {
        draw(setView.lockView, 1, 2, 3, 6, 9);
        assertEquals(Arrays.asList("draw again"), calls);

        draw(setView.lockView, 1, 2, 3, 6, 9);
        assertEquals(Arrays.asList("draw again", "verified true"), calls);
        assertEquals(Arrays.asList(1, 2, 3, 6, 9), setView.getChosenIds());
    }

    @Test
    public void verifyScreenGetsEachGestureOfEnoughPointsWithItsPoints() {
        StatusColorGestureLockViewGroup lock = new StatusColorGestureLockViewGroup(activity, null);
        final List<List<Integer>> completed = new ArrayList<List<Integer>>();
        lock.setMinPointCount(3);
        lock.setMaxTryCount(Integer.MAX_VALUE);
        lock.setOnGestureListener(new BaseGestureLockViewGroup.OnGestureListener() {
            @Override
            public void onGestureComplete(boolean matched) {
                completed.add(lock.getChosenIds());
            }

            @Override
            public void onPointSelected(int id) {
            }

            @Override
            public void onTouchDown() {
            }
        });
        layOut(lock);

        draw(lock, 2, 5, 8, 9);
        draw(lock, 1, 2);
        draw(lock, 3, 2, 1);
        assertEquals(Arrays.asList(Arrays.asList(2, 5, 8, 9), Arrays.asList(3, 2, 1)), completed);
    }
}
