package com.sina.sinaraider.usercredit;

import android.app.Application;

import com.google.gson.JsonObject;
import com.sina.sinaraider.sharesdk.UserManager;

import org.robolectric.RuntimeEnvironment;

import standin.api.StandIn;

/** The app's start: finished with no user logged in (TestLogin logs one in), or run again for a new config. */
final class Session {

    private Session() {
    }

    /** Waits for the app's start (its load in the background and what it posted) and logs out. */
    static void appStarted() throws InterruptedException {
        StandIn.awaitBackground();
        UserManager.getInstance().logout();
    }

    /** Runs the app's start again, with the stand-in's app config holding this note, and waits until it has arrived. */
    static void restartWith(JsonObject config, String note) {
        config.addProperty("cashnote", note);
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        StandIn.idleUntil(() -> note.equals(ConfigurationManager.getInstance().getAppConfigCashNote()));
    }
}
