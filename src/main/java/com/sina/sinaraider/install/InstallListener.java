/*
 * Defines the callback that UI listeners implement to hear of an install change; InstallNotifyTask
 * calls it on the UI thread.
 */
package com.sina.sinaraider.install;

import com.android.overlay.BaseManagerInterface;
import com.android.overlay.BaseUIListener;

public interface InstallListener extends BaseManagerInterface, BaseUIListener {
    public void onInstallChanged();
}
