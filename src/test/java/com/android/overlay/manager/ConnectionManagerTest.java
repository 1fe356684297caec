/*
 * Robolectric tests that change the device's connectivity and check how the app reacts. network
 * replaces the shadow ConnectivityManager's active network, broadcasts CONNECTIVITY_ACTION, and
 * idles the main looper so receivers have run before any assertion. notice reads the text out of
 * the latest toast's custom view. The first test checks toasts on a resumed and then a paused
 * screen. The second counts user-info hits on the StandIn API across an offline login and a later
 * reconnection.
 */
package com.android.overlay.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.sina.sinaraider.activity.AboutActivity;
import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** The device's network as the app hears it: the resumed screen says so, the account's fetch waits for it. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {

    /** The device's network becomes the given type (-1: none), and the system says so. */
    public static void network(int type) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type leaves no active network, which the app sees as offline. Any other type
        // installs a connected network of that type.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is only queued on the main looper, so idling here is what delivers it
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String notice() {
        // The app's toasts carry a custom view whose message sits in loading_dialog_message. This
        // throws if no toast has been shown yet.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.loading_dialog_message)).getText()
                .toString();
    }

    @Test
    public void theResumedScreenSaysWhenTheNetworkGoesAndComesBackAndAPausedOneSaysNothing() {
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity screen = controller.get();
        network(-1);
        // Going offline must raise the "unavailable" notice, and coming back on Wi-Fi must raise
        // the Wi-Fi one.
        assertEquals(screen.getString(R.string.device_network_unavailable), notice());
        network(ConnectivityManager.TYPE_WIFI);
        assertEquals(screen.getString(R.string.device_network_wifi_available), notice());

        controller.pause();
        // The count is taken after pausing, so any toast from the two changes that follow would
        // make it differ.
        int shown = ShadowToast.shownToastCount();
        network(-1);
        network(ConnectivityManager.TYPE_MOBILE);
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void theAccountOfAUserWhoLogsInOfflineIsFetchedOnceTheDeviceIsOnline() throws Exception {
        // The device goes offline before the login, so the login's user-info request cannot go out
        // yet.
        network(-1);
        int fetches = StandIn.api().hits("user/getUserInfo");
        TestLogin.asWeibo("8790", "离线登录的人");
        // The real-time sleep gives background threads a chance to make a request. If one were
        // made, the unchanged count below would catch it.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(fetches, StandIn.api().hits("user/getUserInfo"));

        // the full fetch the login waited with, and the one every reconnection makes
        network(ConnectivityManager.TYPE_WIFI);
        // Exactly two new hits are expected once Wi-Fi is back, so a missing or extra fetch keeps
        // the wait from ending.
        StandIn.idleUntil(() -> StandIn.api().hits("user/getUserInfo") == fetches + 2);
    }
}
