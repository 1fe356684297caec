package com.android.overlay.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.android.overlay.OnConnectionChangedListener;
import com.android.overlay.RunningEnvironment;
import com.android.overlay.connection.ConnectionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {

    /** A screen that listens while resumed, as the app's screens do. */
    public static class ScreenActivity extends Activity implements OnConnectionChangedListener {
        final List<String> calls = new ArrayList<String>();

        @Override
        protected void onResume() {
            super.onResume();
            RunningEnvironment.getInstance().addUIListener(OnConnectionChangedListener.class, this);
        }

        @Override
        protected void onPause() {
            RunningEnvironment.getInstance().removeUIListener(OnConnectionChangedListener.class, this);
            super.onPause();
        }

        @Override
        public void onConnectionChanged(ConnectionType connectionType) {
            calls.add(connectionType.name());
        }

        @Override
        public void onConnectionClosed() {
            calls.add("closed");
        }
    }

    /** The device's network becomes the given type (-1: none), and the system says so. */
    public static void network(int type) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void resumedScreenHearsConnectivityChangesAndPausedScreenDoesNot() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        ScreenActivity screen = controller.get();
        network(-1);
        network(ConnectivityManager.TYPE_WIFI);
        assertEquals(Arrays.asList("closed", "WIFI"), screen.calls);

        controller.pause();
        network(-1);
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals(Arrays.asList("closed", "WIFI"), screen.calls);
    }

    @Test
    public void taskGivenWhileOfflineRunsWhenTheDeviceComesOnline() {
        final List<String> runs = new ArrayList<String>();
        network(-1);
        ConnectionManager.getInstance().executeWhenConnected(() -> runs.add("run"));
        assertEquals(0, runs.size());

        network(ConnectivityManager.TYPE_WIFI);
        assertEquals(Arrays.asList("run"), runs);
        network(-1);
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals(1, runs.size());
    }
}
