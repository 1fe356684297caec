package standin.api;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.overlay.RunningEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What tests share for talking to the API stand-in. */
public final class StandIn {

    private StandIn() {
    }

    /** The API stand-in the app's requests reach in this test. */
    public static ApiServer api() {
        return ApiServer.shared();
    }

    /**
     * Runs what is due on the main looper until done holds, while the engine's threads and the
     * stand-in work; fails after 30 s.
     */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Waits until the app's background thread has run what was queued so far (the start's load, a save),
     * then runs what it posted to the main looper; fails after 30 s.
     */
    public static void awaitBackground() {
        CountDownLatch done = new CountDownLatch(1);
        RunningEnvironment.getInstance().runInBackground(done::countDown);
        try {
            if (!done.await(30, TimeUnit.SECONDS)) {
                fail("the background thread is still busy");
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
