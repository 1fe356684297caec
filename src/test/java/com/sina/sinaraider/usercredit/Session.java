package com.sina.sinaraider.usercredit;

import android.app.Application;

import com.google.gson.JsonObject;
import com.sina.engine.base.core.SinaEngine;
import com.sina.engine.base.request.executor.RequestQueue;
import com.sina.sinaraider.sharesdk.UserManager;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import standin.api.StandIn;

/** The app's start: finished with no user logged in (TestLogin logs one in), or run again for a new config. */
final class Session {

    private Session() {
    }

    /** Waits for the app's start (its load in the background and what it posted) and logs out. */
    static void appStarted() throws InterruptedException {
        StandIn.awaitBackground();
        // the start's config request is answered before a test changes the config (a late answer would undo the change)
        StandIn.idleUntil(() -> !configPending());
        UserManager.getInstance().logout();
    }

    /** Whether a config request of the app waits for its answer in the engine's queue. */
    private static boolean configPending() {
        try {
            Field listeners = RequestQueue.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            for (Object listener : ((Map<?, ?>) listeners.get(SinaEngine.getInstance().getRequestQueue())).values()) {
                if (listener instanceof ConfigurationManager.ConfigUpdateCallback) {
                    return true;
                }
            }
            return false;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the app's start again, with the stand-in's app config holding this note, and waits until it has arrived. */
    static void restartWith(JsonObject config, String note) {
        config.addProperty("cashnote", note);
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        StandIn.idleUntil(() -> note.equals(ConfigurationManager.getInstance().getAppConfigCashNote()));
    }
}
