/*
 * Shows a short toast with the share_lib_login_sucess text, using the application context from
 * RunningEnvironment; Toast.makeText needs a Looper thread, so run this on the main thread.
 */
package com.sina.sinagame.sharesdk;

import android.widget.Toast;

import com.android.overlay.RunningEnvironment;
import com.sina.sinagame.share.R;

class LoginSuccessToast implements Runnable {
    
    final AuthorizeAdapter owner;

    LoginSuccessToast(AuthorizeAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(RunningEnvironment.getInstance()
                .getApplicationContext(), R.string.share_lib_login_sucess,
                Toast.LENGTH_SHORT).show();
    }
}
