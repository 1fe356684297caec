/*
 * Listener for fine-grained scan updates: progress on a 0 to 100 scale, and the count of matched
 * games with the newest match.
 */
package com.sina.sinaraider.scan;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

/**
 * Scan progress callback interface.
 */
public interface ScanProgressCallback extends BaseManagerInterface, BaseUIListener {

    void onProgressChanged(double pProgress);

    void onScanNumChanged(int pScanNum, Object model);
}
