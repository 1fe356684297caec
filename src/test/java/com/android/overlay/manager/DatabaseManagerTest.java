/*
 * Rebuilds an older install's state and restarts the app to check the upgrade path. The database
 * version is forced back to 1 and a read-list file is created where the database library would
 * place it. Application.onCreate then runs again, and the test checks that the version reaches 3
 * and the file is gone.
 */
package com.android.overlay.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.overlay.RunningEnvironment;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinaraider.constant.DBConstant;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.StandIn;

/** The app's data version, kept by the database manager the app registers (SinaRaiderDatabaseManager). */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    @Test
    public void theStartBringsAnOlderInstallUpToDateAndDropsItsOldReadList() throws Exception {
        // the app's own start (its load in the background) is done
        StandIn.awaitBackground();
        // an older app left its data at version 1, with its read list of guides
        DatabaseManager manager = RunningEnvironment.getInstance().getManagers(DatabaseManager.class).get(0);
        // Setting the stored version to 1 makes the database look as an older app left it.
        manager.getWritableDatabase().setVersion(1);
        // Closed so the restart must open the database afresh instead of reusing the handle held
        // here.
        manager.close();
        String path = DBConstant.RAIDER_LIST_READED_DB_NAME.getPath();
        // The path is resolved the same way Db4oDatabase resolves it, so the file lands exactly
        // where the app would look.
        File readList = new File(new Db4oDatabase(path).resolvePath(path));
        // createNewFile returns false if the file already exists, so this also proves no read list
        // was left over.
        assertTrue(readList.createNewFile());

        RuntimeEnvironment.getApplication().onCreate();
        StandIn.awaitBackground();
        assertFalse(readList.exists());
        // Reading through the same manager after the restart shows the version the upgrade wrote.
        assertEquals(3, manager.getReadableDatabase().getVersion());
    }
}
