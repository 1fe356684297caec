package com.sina.sinaraider.usercredit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.returnmodel.StatisticsModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandIn;

/** The device's launch statistics (the About screen shows them). */
@RunWith(RobolectricTestRunner.class)
public class StatisticsManagerTest {

    @Test
    public void theAppsStartRecordsTheDevicesLaunch() throws Exception {
        Session.appStarted();
        StatisticsManager statistics = StatisticsManager.getInstance();
        assertFalse(statistics.isDeviceFirstLaunch());
        assertNotNull(statistics.getDeviceId());
        assertNotNull(statistics.getDeviceFirstLaunchTime());
        StandIn.idleUntil(() -> stored().size() == 1);
        assertEquals(statistics.getDeviceId(), stored().get(0).getDeviceId());
        assertFalse(stored().get(0).isFirstLaunch());
    }

    static List<StatisticsModel> stored() {
        Db4oDatabase database = new Db4oDatabase(DBConstant.STATISTICS_DB_NAME.getPath()).open();
        try {
            return database.queryByClass(StatisticsModel.class);
        } finally {
            database.close();
        }
    }
}
