/*
 * Shows the share_lib_logout_sucess string as a short toast through the application context, so it
 * needs no activity.
 */
package com.sina.sinaraider.sharesdk;

import android.content.Context;
import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sinaraider.support.R;

class LogoutToastTask implements Runnable {

    final UserManager manager;

    LogoutToastTask(UserManager manager) {
        this.manager = manager;
    }

    /**
     * Being a Toast, it must run on a thread with a Looper, such as the main thread.
     */
    public void run() {
        Context context = RunningEnvironment.getInstance().getApplicationContext();
        Toast.makeText(context, R.string.share_lib_logout_sucess, Toast.LENGTH_SHORT).show();
    }

}
