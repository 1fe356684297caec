/*
 * Checks that an image download started while the device is offline waits, and finishes once Wi-Fi
 * returns. The shared network helper switches the reported connection: -1 stands for offline, as
 * the test name says. The callback gathers download statuses into a synchronized list, because
 * downloads report from other threads.
 */
package com.sina.sinaraider.receiver;

import static com.android.overlay.manager.ConnectionManagerTest.network;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;

import com.sina.engine.base.core.SinaEngine;
import com.sina.engine.base.download.DownloadManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandIn;

@RunWith(RobolectricTestRunner.class)
public class NetChangeReceiverTest {

    @Test
    public void fetchingWaitsWhileTheDeviceIsOfflineAndGoesOnWhenItIsBack() throws Exception {
        // The nanoTime suffix gives each run a file name that no earlier run stored, so an earlier
        // download of the same URL cannot satisfy the test.
        String name = "cover-" + System.nanoTime() + ".jpg";
        StandIn.api().store().putFile(name, "image".getBytes(StandardCharsets.UTF_8));
        final List<Integer> statuses = Collections.synchronizedList(new ArrayList<Integer>());
        DownloadManager downloader = SinaEngine.getInstance().getDownloadExecutor();
        downloader.setDownloadCallback((item, status) -> statuses.add(status));

        network(-1);
        downloader.startImageDownload(StandIn.api().url() + "files/" + name);
        // The sleep and the main-looper drain give a download that ignored the offline state time
        // to report, so the empty list that follows shows it really waited.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, statuses.size());

        network(ConnectivityManager.TYPE_WIFI);
        // Exactly two statuses must arrive after reconnecting, started and then success, in that
        // order.
        StandIn.idleUntil(() -> statuses.size() == 2);
        assertEquals(Arrays.asList(DownloadManager.STATUS_STARTED, DownloadManager.STATUS_SUCCESS), statuses);
    }
}
