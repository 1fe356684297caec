package com.android.overlay.manager;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.StandIn;

@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Test
    public void loadMigratesAnOlderDatabaseOnceForEachNewerVersionInOrder() throws Exception {
        // the app's own load (in the background) is done
        StandIn.awaitBackground();
        // an older app left its database at version 1
        File file = RuntimeEnvironment.getApplication().getDatabasePath("overlay.db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        old.setVersion(1);
        old.close();

        final List<Integer> migrated = new ArrayList<Integer>();
        int version = DatabaseManager.DATABASE_VERSION;
        DatabaseManager.DATABASE_VERSION = 3;
        try {
            DatabaseManager upgraded = new DatabaseManager() {
                @Override
                protected void migrate(SQLiteDatabase db, int toVersion) {
                    migrated.add(toVersion);
                }
            };
            upgraded.onLoad();
            assertEquals(Arrays.asList(2, 3), migrated);
            assertEquals(3, upgraded.getReadableDatabase().getVersion());
            // leave the file at the version the app's own manager opens
            upgraded.getWritableDatabase().setVersion(version);
            upgraded.close();
        } finally {
            DatabaseManager.DATABASE_VERSION = version;
        }
    }
}
