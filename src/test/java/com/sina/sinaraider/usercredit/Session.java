package com.sina.sinaraider.usercredit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.overlay.RunningEnvironment;
import com.google.gson.JsonObject;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;

import java.util.concurrent.CountDownLatch;

import standin.api.StandIn;
import standin.signin.SignInAccounts;

/** What this package's tests share: the app's start finished, and a user logged in the app's own way. */
final class Session {

    private Session() {
    }

    /** Waits for the app's start (its load in the background and what it posted) and logs out. */
    static void appStarted() throws InterruptedException {
        CountDownLatch loaded = new CountDownLatch(1);
        RunningEnvironment.getInstance().runInBackground(loaded::countDown);
        loaded.await();
        shadowOf(Looper.getMainLooper()).idle();
        UserManager.getInstance().logout();
    }

    /** Logs in with a Weibo account through the login chooser over the activity; returns the server's user. */
    static JsonObject logIn(Activity activity, String uid, String nickname) {
        SignInAccounts.name("weibo", uid, "wb-" + uid, nickname);
        UserManager.getInstance().doLogin(activity);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.getWindow().getDecorView().findViewById(R.id.adapter_view);
        String weibo = activity.getString(R.string.share_sina);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (weibo.contentEquals(((TextView) item.findViewById(R.id.myshare_select_item_title)).getText())) {
                item.performClick();
            }
        }
        StandIn.idleUntil(() -> UserManager.getInstance().isLogin());
        return StandIn.api().store().find("users", "guid", UserManager.getInstance().getCurrentGuid());
    }
}
