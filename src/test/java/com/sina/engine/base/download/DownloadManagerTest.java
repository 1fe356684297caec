package com.sina.engine.base.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.sina.engine.base.core.SinaEngine;
import com.sina.sinaraider.support.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandIn;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    @Test
    public void downloadsTheFileTheServerServes() throws Exception {
        byte[] apk = "new version".getBytes(StandardCharsets.UTF_8);
        String name = "sinaraider-" + System.nanoTime() + ".apk";
        StandIn.api().store().putFile(name, apk);
        final List<Integer> statuses = Collections.synchronizedList(new ArrayList<Integer>());
        final List<DownloadItem> items = new ArrayList<DownloadItem>();
        DownloadManager downloader = SinaEngine.getInstance().getSerialDownloader();
        downloader.setDownloadCallback((item, status) -> {
            statuses.add(status);
            items.add(item);
        });

        downloader.download(StandIn.api().url() + "files/" + name, "2", "游戏攻略", R.drawable.ic_launcher);

        StandIn.idleUntil(() -> statuses.size() == 2);
        assertEquals(Arrays.asList(DownloadManager.STATUS_STARTED, DownloadManager.STATUS_SUCCESS), statuses);
        assertArrayEquals(apk, Files.readAllBytes(new File(items.get(1).getLocalPath()).toPath()));
    }
}
