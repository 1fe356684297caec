/*
 * Checks that starting the application under Robolectric creates at least one manager for every
 * class name listed in R.array.managers, and leaves a non-empty defaultcover.jpg in the app's
 * files directory.
 */
package com.sina.sinaraider.applcation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.overlay.RunningEnvironment;
import com.sina.sinaraider.support.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startCreatesTheListedManagers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String name : app.getResources().getStringArray(R.array.managers)) {
            // Class.forName throws if a listed name has no class, which fails the test before the
            // emptiness check. The name is the assertion message, so a failure says which entry
            // has no manager.
            assertFalse(name, RunningEnvironment.getInstance().getManagers(Class.forName(name)).isEmpty());
        }
        // MouldManager.onStart wrote its default cover into this app's files
        assertTrue(new File(app.getFilesDir(), "defaultcover.jpg").length() > 0);
    }
}
