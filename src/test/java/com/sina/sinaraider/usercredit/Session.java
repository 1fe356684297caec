package com.sina.sinaraider.usercredit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.overlay.RunningEnvironment;
import com.sina.sinaraider.sharesdk.UserManager;

import java.util.concurrent.CountDownLatch;

/** The app's start, finished, with no user logged in (TestLogin logs one in). */
final class Session {

    private Session() {
    }

    /** Waits for the app's start (its load in the background and what it posted) and logs out. */
    static void appStarted() throws InterruptedException {
        CountDownLatch loaded = new CountDownLatch(1);
        RunningEnvironment.getInstance().runInBackground(loaded::countDown);
        loaded.await();
        shadowOf(Looper.getMainLooper()).idle();
        UserManager.getInstance().logout();
    }
}
