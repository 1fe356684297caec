/*
 * Checks step two of setting the tipping password. The activity receives the PayExtra and the
 * pattern "14789" drawn in step one. Requesting a code for the entered phone disables the button
 * and creates a phone_codes record. A wrong code is refused and nothing is stored. The right code
 * stores gpw and phone on the user, then the flow continues to PayActivity with the pattern as the
 * gesture code.
 */
package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.sina.sinaraider.support.R;
import com.sina.sinaraider.usercredit.PayExtra;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** Setting the tipping password, step 2: the safe phone and its SMS code store the pattern. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumberSetActivityTest {

    @Test
    public void theCodeSentToThePhoneStoresThePatternAndThePaymentGoesOn() {
        String guid = TestLogin.asWeibo("8601", "设密码的玩家");
        JsonObject user = StandIn.api().store().find("users", "guid", guid);
        PayExtra extra = new PayExtra();
        extra.setMark("5102");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneNumberSetActivity.class)
                .putExtra("extra", extra).putExtra("gesturePwd", "14789");
        PhoneNumberSetActivity activity = Robolectric.buildActivity(PhoneNumberSetActivity.class, intent).setup()
                .get();

        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900008601");
        Button codeButton = (Button) activity.findViewById(R.id.btn_get_code);
        codeButton.performClick();
        // Checked straight after the click with no idling, so the button is disabled
        // synchronously.
        assertFalse(codeButton.isEnabled());
        StandIn.idleUntil(() -> StandIn.api().store().find("phone_codes", "phone", "13900008601") != null);
        // The code is read from the store rather than guessed, so the test needs no knowledge of
        // how codes are made.
        String code = StandIn.api().store().find("phone_codes", "phone", "13900008601").get("code").getAsString();

        // a wrong code is refused and stores nothing
        ((EditText) activity.findViewById(R.id.et_code)).setText(code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.btn_confirm).performClick();
        StandIn.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // has("gpw") on the live record shows a refused code stores no pattern at all.
        assertFalse(user.has("gpw"));

        ((EditText) activity.findViewById(R.id.et_code)).setText(code);
        activity.findViewById(R.id.btn_confirm).performClick();
        StandIn.idleUntil(activity::isFinishing);
        assertEquals("14789", user.get("gpw").getAsString());
        assertEquals("13900008601", user.get("phone").getAsString());
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The class is named as a string, but it is the same PayActivity the other payment tests
        // open.
        assertEquals("com.sina.sinaraider.activity.PayActivity", next.getComponent().getClassName());
        PayExtra paying = next.getParcelableExtra("extra");
        assertEquals("14789", paying.getGestureCode());
        assertEquals("5102", paying.getMark());
        assertTrue(activity.isFinishing());
    }
}
