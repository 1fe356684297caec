package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.sina.sinaraider.returnmodel.CoverImageModel;
import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandIn;
import standin.signin.TestLogin;

/**
 * Picking a cover: the stand-in's covers are listed and the one picked goes to its preview. (The preview's
 * confirmation, which sends it and brings the main screen back, waits for MainActivity.)
 */
@RunWith(RobolectricTestRunner.class)
public class CoverSettingActivityTest {

    @Test
    public void thePickedCoverGoesToItsPreview() {
        TestLogin.asWeibo("14301", "换封面的玩家");
        CoverSettingActivity screen = Robolectric.buildActivity(CoverSettingActivity.class).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.gv_covers);
        StandIn.idleUntil(() -> grid.getAdapter().getCount() == 2);

        CoverImageModel second = (CoverImageModel) grid.getAdapter().getItem(1);
        assertEquals("森林", second.getAbstitle());
        grid.performItemClick(null, 1, 1);

        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.sina.sinaraider.activity.CoverPreviewActivity", preview.getComponent().getClassName());
        CoverImageModel sent = preview.getParcelableExtra("cover_model");
        assertEquals("32", sent.getAbsId());
        assertTrue(sent.getAbsImage().endsWith("/files/cover_32.png"));
    }
}
