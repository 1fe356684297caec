/*
 * Walks through recovering the password. FindPwdActivity shows the bound phone masked, asks for a
 * code, and on the right code finishes and starts GestureChangeActivity, where the new pattern is
 * drawn twice and saved. The user record in StandIn's store is edited in place, so the phone and
 * old gpw set here are what the screens load, and gpw is read from the same record at the end.
 */
package com.sina.sinaraider.fragment;

import static com.sina.sinaraider.fragment.GestureVerifyFragmentTest.draw;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.sinaraider.activity.FindPwdActivity;
import com.sina.sinaraider.activity.GestureChangeActivity;
import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** Finding the tipping password again through the safe phone. */
@RunWith(RobolectricTestRunner.class)
public class FindPwdFragmentTest {

    @Test
    public void theCodeSentToTheBoundPhoneLetsANewPatternBeSet() {
        String guid = TestLogin.asWeibo("8606", "忘了密码的玩家");
        JsonObject user = StandIn.api().store().find("users", "guid", guid);
        user.addProperty("phone", "13900008606");
        // gpw starts as 123, so a final value of 1596 can only come from the new pattern.
        user.addProperty("gpw", "123");

        FindPwdActivity activity = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        TextView phone = (TextView) activity.findViewById(R.id.tv_bound_phone);
        StandIn.idleUntil(() -> phone.getText().length() > 0);
        // The mask keeps the first three and last four digits of 13900008606.
        assertEquals("验证码将发送至 139****8606", phone.getText().toString());

        activity.findViewById(R.id.btn_get_code).performClick();
        // The code is only known through the store: the screen's request creates a phone_codes
        // record, and its code is then typed into et_code.
        StandIn.idleUntil(() -> StandIn.api().store().find("phone_codes", "phone", "13900008606") != null);
        String code = StandIn.api().store().find("phone_codes", "phone", "13900008606").get("code").getAsString();
        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        activity.findViewById(R.id.btn_confirm).performClick();
        StandIn.idleUntil(activity::isFinishing);
        Intent change = shadowOf(activity).getNextStartedActivity();
        assertEquals(GestureChangeActivity.class.getName(), change.getComponent().getClassName());
        // The change screen is started with the extra "to" set to 2005.
        assertEquals(2005, change.getIntExtra("to", 0));

        // the change screen sets the new pattern with the phone, the code and the seed
        GestureChangeActivity changing = Robolectric.buildActivity(GestureChangeActivity.class, change).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup lock = (ViewGroup) changing.findViewById(R.id.gestureLockViewGroup);
        // The same pattern is drawn twice, once to set it and once to confirm it. It is then saved
        // in gpw as the string 1596.
        draw(lock, 1, 5, 9, 6);
        draw(lock, 1, 5, 9, 6);
        StandIn.idleUntil(changing::isFinishing);
        assertEquals("1596", user.get("gpw").getAsString());
    }
}
