/*
 * Download status callback that shows a short toast once the serial downloader reports the start
 * status. It uses the engine's application context to do so, and every other status is ignored.
 */
package com.sina.sinaraider.versionupdate;

import android.widget.Toast;

import com.sina.engine.base.core.SinaEngine;
import com.sina.engine.base.download.DownloadCallback;
import com.sina.engine.base.download.DownloadItem;
import com.sina.sinaraider.support.R;

class DownloadStartListener implements DownloadCallback {

    DownloadStartListener(VersionUpdateManager VersionUpdateManager) {
        this.manager = VersionUpdateManager;
    }

    final VersionUpdateManager manager;

    @Override
    public void onStatusChanged(DownloadItem item, int status) {
        // 100005: the download has started
        if (status == 100005) {
            // The engine's global context is used, so this callback holds no activity reference.
            Toast.makeText(
                    SinaEngine.getInstance().getContext(),
                    SinaEngine.getInstance().getContext()
                            .getString(R.string.version_start_download), Toast.LENGTH_SHORT).show();
        }
    }

}
