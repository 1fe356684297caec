/*
 * Signs in a user and builds a CoverImageModel for cover 32 whose image path is under StandIn's
 * url. The model goes to CoverPreviewActivity as a Parcelable extra. Pressing the confirm button
 * must start MainActivity with exactly the clear-top and single-top flags, and must set the user's
 * bgid in StandIn's users store to 32.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sina.sinaraider.returnmodel.CoverImageModel;
import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** Confirming a previewed cover: it becomes the user's cover and the main screen comes back to the front. */
@RunWith(RobolectricTestRunner.class)
public class CoverPreviewActivityTest {

    @Test
    public void confirmingSetsTheCoverAndBringsTheMainScreenBack() {
        String guid = TestLogin.asWeibo("14321", "定封面的玩家");
        CoverImageModel cover = new CoverImageModel();
        cover.setAbsId("32");
        cover.setAbstitle("森林");
        cover.setAbsImage(StandIn.api().url() + "files/cover_32.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoverPreviewActivity.class);
        // The cast selects the Parcelable overload of putExtra for the cover_model extra.
        intent.putExtra("cover_model", (android.os.Parcelable) cover);
        CoverPreviewActivity screen = Robolectric.buildActivity(CoverPreviewActivity.class, intent).setup().get();

        screen.findViewById(R.id.tv_sure).performClick();
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        StandIn.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        Intent main = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags are compared with equals, so any additional flag on the intent fails this
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, main.getFlags());
        assertEquals("32", StandIn.api().store().find("users", "guid", guid).get("bgid").getAsString());
    }
}
