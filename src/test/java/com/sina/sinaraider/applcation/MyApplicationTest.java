package com.sina.sinaraider.applcation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.android.overlay.OnInitializedListener;
import com.android.overlay.OnLoadListener;
import com.android.overlay.OnStartListener;
import com.android.overlay.RunningEnvironment;
import com.sina.sinaraider.support.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.StandIn;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    static class Recorder implements OnStartListener, OnLoadListener, OnInitializedListener {
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
        volatile Thread startThread;
        volatile Thread loadThread;
        volatile Thread initializedThread;

        @Override
        public void onStart() {
            startThread = Thread.currentThread();
            calls.add("start");
        }

        @Override
        public void onLoad() {
            loadThread = Thread.currentThread();
            calls.add("load");
        }

        @Override
        public void onInitialized() {
            initializedThread = Thread.currentThread();
            calls.add("initialized");
        }
    }

    @Test
    public void startCreatesTheListedManagersAndRunsTheirLifecycle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String name : app.getResources().getStringArray(R.array.managers)) {
            assertFalse(name, RunningEnvironment.getInstance().getManagers(Class.forName(name)).isEmpty());
        }
        // MouldManager.onStart wrote its default cover into this app's files
        assertTrue(new File(app.getFilesDir(), "defaultcover.jpg").length() > 0);

        // the app's own start has finished: its load in the background, then what it posted
        StandIn.awaitBackground();

        final Recorder recorder = new Recorder();
        RunningEnvironment.getInstance().addManager(recorder);
        try {
            app.onCreate();
            StandIn.idleUntil(() -> recorder.calls.size() == 3);
            assertEquals(Arrays.asList("start", "load", "initialized"), recorder.calls);
            assertSame(Looper.getMainLooper().getThread(), recorder.startThread);
            assertNotSame(Looper.getMainLooper().getThread(), recorder.loadThread);
            assertSame(Looper.getMainLooper().getThread(), recorder.initializedThread);
        } finally {
            RunningEnvironment.getInstance().removeManager(recorder);
        }
    }
}
