/*
 * Each test edits the stored app_config entry and restarts the session with Session.restartWith,
 * so ConfigurationManager fetches the config again. It then reads the switches through the
 * manager's getters. The second test also opens the Db4o database where the config is kept and
 * reloads the manager from it. Each note is made unique with nanoTime, so a freshly saved config
 * can be told apart from one left by an earlier run.
 */
package com.sina.sinaraider.usercredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.AppConfigModel;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandIn;

/** The app's configuration from the server: withdraw switch, limits, kept for the next start. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationManagerTest {

    JsonObject config;

    @Before
    public void startApp() throws Exception {
        Session.appStarted();
        // This is the stored entry itself, so later edits change what the next restart fetches.
        config = StandIn.api().store().first("app_config");
    }

    @Test
    public void theServersConfigTurnsWithdrawOnAndOff() {
        config.addProperty("withdrawcash", 0);
        Session.restartWith(config, "暂停提现-" + System.nanoTime());
        assertFalse(ConfigurationManager.getInstance().withdrawCash());

        config.addProperty("withdrawcash", 1);
        config.addProperty("maxwithdraw", "300.456");
        Session.restartWith(config, "可以提现-" + System.nanoTime());
        assertTrue(ConfigurationManager.getInstance().withdrawCash());
        // "300.456" comes back as "300.45": the third decimal is dropped, not rounded up to
        // 300.46.
        assertEquals("300.45", ConfigurationManager.getInstance().getMaxWithdraw().getValue());
    }

    @Test
    public void theFetchedConfigIsKeptForTheNextStart() {
        config.addProperty("withdrawcash", 1);
        final String note = "保存的说明-" + System.nanoTime();
        Session.restartWith(config, note);
        // The config is saved in the background; waiting for this note shows it was written.
        StandIn.idleUntil(() -> note.equals(stored().getCashnote()));

        // the next start reads it before (and without) the server
        ConfigurationManager.getInstance().appConfig = new AppConfigModel();
        assertFalse(ConfigurationManager.getInstance().withdrawCash());
        ConfigurationManager.getInstance().onLoadDB();
        assertTrue(ConfigurationManager.getInstance().withdrawCash());
        assertEquals(note, ConfigurationManager.getInstance().getAppConfigCashNote());
    }

    static AppConfigModel stored() {
        Db4oDatabase database = new Db4oDatabase(DBConstant.APP_CONFIG_DB_NAME.getPath()).open();
        try {
            List<AppConfigModel> list = database.queryByClass(AppConfigModel.class);
            // At most one saved config is allowed: each save replaces the previous one.
            assertTrue(list.size() <= 1);
            return list.isEmpty() ? new AppConfigModel() : list.get(0);
        } finally {
            // The database is closed in finally, even when the assertion fails.
            database.close();
        }
    }
}
