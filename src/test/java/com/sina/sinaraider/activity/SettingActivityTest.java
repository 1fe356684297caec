package com.sina.sinaraider.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** The version check of the settings screen against the stand-in's newest version (the app is version 1). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static Dialog checkVersion(int newestVersionId) {
        JsonObject newest = StandIn.api().store().first("app_versions");
        newest.addProperty("version_id", newestVersionId);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog before = ShadowDialog.getLatestDialog();
        int asked = StandIn.api().hits("cf/version");
        activity.findViewById(R.id.setting_check_version).performClick();
        StandIn.idleUntil(() -> StandIn.api().hits("cf/version") > asked
                && ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theOwnPageOpensTheSettingsWhoseRowsOpenTheirScreens() {
        TestLogin.asWeibo(String.valueOf(System.nanoTime() % 1000000000L), "设置的人");
        OwnerUserActivity own = Robolectric.buildActivity(OwnerUserActivity.class).setup().get();
        own.findViewById(R.id.tv_setting).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(own).getNextStartedActivity().getComponent().getClassName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        int[] rows = { R.id.setting_attention_games, R.id.setting_text_size, R.id.setting_feedback, R.id.setting_about };
        Class<?>[] screens = { GameAttentionActivity.class, TextSettingActivity.class, FeedBackActivity.class,
                AboutActivity.class };
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void aNewerVersionShowsTheUpdateDialogWhoseConfirmDownloadsIt() {
        Dialog dialog = checkVersion(2);
        assertEquals("发现新版本", ((TextView) dialog.findViewById(R.id.custom_dialog_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.custom_dialog_version)).getText().toString().contains("1.1.0"));

        String apk = "files/" + StandIn.api().store().first("app_versions").get("file").getAsString();
        int downloads = StandIn.api().hits(apk);
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        StandIn.idleUntil(() -> StandIn.api().hits(apk) > downloads);
    }

    @Test
    public void theSameVersionSaysItIsTheLatest() {
        Dialog dialog = checkVersion(1);
        assertEquals("已是最新版本！", ((TextView) dialog.findViewById(R.id.message_dialog_text)).getText().toString());
    }

    @Test
    public void theLogoutRowConfirmsAndEndsTheSessionAndIsNotShownLoggedOut() {
        TestLogin.asWeibo("8743", "退出的人");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View row = settings.findViewById(R.id.setting_logout);
        assertTrue(row.isShown());
        row.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.setting_logout_comfirm),
                ((TextView) confirm.findViewById(R.id.custom_dialog_message)).getText().toString());
        confirm.findViewById(R.id.custom_dialog_positive).performClick();
        StandIn.idleUntil(() -> !row.isShown());
        assertFalse(UserManager.getInstance().isLogin());

        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(settings.findViewById(R.id.setting_logout).isShown());
    }
}
