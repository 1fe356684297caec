/*
 * Tests UserEditNickNameActivity. The field starts with the current nickname, and saving trims the
 * text and sends it. The new name then appears in UserManager, in the store and on
 * UserInfoEditActivity, and the screen closes. Blank input only shows a toast, and the request
 * count for user/edit_user proves nothing was sent.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** Changing one's nickname. */
@RunWith(RobolectricTestRunner.class)
public class UserEditNickNameActivityTest {

    @Test
    public void theNewNicknameIsSavedAndShown() {
        String guid = TestLogin.asWeibo("14201", "旧的昵称");
        UserEditNickNameActivity screen = Robolectric.buildActivity(UserEditNickNameActivity.class).setup().get();
        // Idling lets the screen fill the field with the logged-in nickname before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = (EditText) screen.findViewById(R.id.et_nickname);
        assertEquals("旧的昵称", field.getText().toString());

        // The surrounding spaces are trimmed, so the value saved is "新的昵称".
        field.setText(" 新的昵称 ");
        screen.findViewById(R.id.tv_save).performClick();
        // The save goes through a request; UserManager's nickname changing marks its completion.
        StandIn.idleUntil(() -> "新的昵称".equals(UserManager.getInstance().getCurrentNickName()));
        assertEquals("新的昵称", StandIn.api().store().find("users", "guid", guid).get("nickName").getAsString());
        assertEquals(true, screen.isFinishing());

        // A fresh UserInfoEditActivity must read the new nickname, not the old one.
        UserInfoEditActivity editor = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("新的昵称", ((TextView) editor.findViewById(R.id.tv_nickname)).getText().toString());
    }

    @Test
    public void anEmptyNicknameIsNotSent() {
        TestLogin.asWeibo("14202", "留着昵称的玩家");
        UserEditNickNameActivity screen = Robolectric.buildActivity(UserEditNickNameActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The hit count is read before saving, so an unchanged count afterwards shows that no
        // request was made.
        int sent = StandIn.api().hits("user/edit_user");

        ((EditText) screen.findViewById(R.id.et_nickname)).setText("   ");
        screen.findViewById(R.id.tv_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, StandIn.api().hits("user/edit_user"));
        assertFalse(screen.isFinishing());
    }
}
