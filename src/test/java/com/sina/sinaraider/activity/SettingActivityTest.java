/*
 * Tests SettingActivity: its rows' target screens, the version check, logout, changing the gesture
 * pattern and clearing the cache. The helpers compare against the dialog that was showing before
 * the click, and against request counts read from StandIn.api().hits. This lets a wait see only
 * what the click itself caused, not dialogs or requests left over from startup. The tests share
 * the StandIn store and UserManager state, so each one sets up the login it needs.
 */
package com.sina.sinaraider.activity;

import static com.sina.sinaraider.fragment.GestureVerifyFragmentTest.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sina.engine.base.db4o.Db4oDatabase;
import com.sina.sinagame.usercredit.AccountManager;
import com.sina.sinaraider.constant.DBConstant;
import com.sina.sinaraider.request.process.GameAttentionManager;
import com.sina.sinaraider.returnmodel.RaidersHomeGameModel;
import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.api.StandIn;
import standin.signin.TestLogin;

/** The settings screen: its rows, the version check against the stand-in's newest version (the app is version 1). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Sets version_id on the first app_versions record, opens settings and clicks the check row.
     * It waits until a new cf/version request has been made and a different dialog is showing. The
     * app is version 1, so checkVersion(2) gives the update dialog and checkVersion(1) the
     * latest-version message.
     */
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
        // The id comes from nanoTime modulo 1e9, so the account differs from the fixed ids used in
        // other tests.
        TestLogin.asWeibo(String.valueOf(System.nanoTime() % 1000000000L), "设置的人");
        OwnerUserActivity own = Robolectric.buildActivity(OwnerUserActivity.class).setup().get();
        own.findViewById(R.id.tv_setting).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(own).getNextStartedActivity().getComponent().getClassName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i].
        int[] rows = { R.id.setting_attention_games, R.id.setting_text_size, R.id.setting_feedback, R.id.setting_about };
        Class<?>[] screens = { GameAttentionActivity.class, TextSettingActivity.class, FeedBackActivity.class,
                AboutActivity.class };
        for (int i = 0; i < rows.length; i++) {
            settings.findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes the intent, so each loop pass sees only the intent
            // its own click started.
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
        // The download count is read before confirming, so the wait proves the click itself
        // requested the file, "files/" plus the record's file name.
        int downloads = StandIn.api().hits(apk);
        dialog.findViewById(R.id.custom_dialog_positive).performClick();
        StandIn.idleUntil(() -> StandIn.api().hits(apk) > downloads);
    }

    @Test
    public void theSameVersionSaysItIsTheLatest() {
        Dialog dialog = checkVersion(1);
        assertEquals("已是最新版本！", ((TextView) dialog.findViewById(R.id.message_dialog_text)).getText().toString());
        // the message goes by itself
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theLogoutRowConfirmsAndEndsTheSessionAndIsNotShownLoggedOut() {
        TestLogin.asWeibo("8743", "退出的人");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View row = settings.findViewById(R.id.setting_logout);
        // The logout row is shown only while logged in.
        assertTrue(row.isShown());
        row.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.setting_logout_comfirm),
                ((TextView) confirm.findViewById(R.id.custom_dialog_message)).getText().toString());
        confirm.findViewById(R.id.custom_dialog_positive).performClick();
        // The row hides once logout completes. The session, the stored account for "8743" and the
        // success toast are checked after that.
        StandIn.idleUntil(() -> !row.isShown());
        assertFalse(UserManager.getInstance().isLogin());
        assertNull(AccountManager.getInstance().getAccount("8743"));
        assertTrue(ShadowToast.showedToast(settings.getString(R.string.share_lib_logout_sucess)));

        // A fresh screen opened while logged out shows neither the logout row nor the gesture row.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(settings.findViewById(R.id.setting_logout).isShown());
        assertFalse(settings.findViewById(R.id.setting_change_gesture).isShown());
    }

    @Test
    public void theGestureRowChecksTheOldPatternThenChangesIt() {
        // asWeibo returns the guid used to find the user record. gpw is set to the cells 1,2,5,8,9
        // so that verification has a pattern to match, and gpwTries is cleared from the record.
        JsonObject user = StandIn.api().store().find("users", "guid", TestLogin.asWeibo("8745", "改密码的人"));
        user.addProperty("gpw", "12589");
        user.remove("gpwTries");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.setting_change_gesture).performClick();
        GestureVerifyActivity verify = Robolectric.buildActivity(GestureVerifyActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        assertEquals("为了您的帐户资金安全，请输入原手势密码",
                ((TextView) verify.findViewById(R.id.tv_hint_verify)).getText().toString());
        // Drawing the stored pattern makes the verify screen finish and start the change screen.
        draw((ViewGroup) verify.findViewById(R.id.getsture_lock), 1, 2, 5, 8, 9);
        StandIn.idleUntil(verify::isFinishing);

        GestureChangeActivity change = Robolectric.buildActivity(GestureChangeActivity.class,
                shadowOf(verify).getNextStartedActivity()).setup().get();
        ViewGroup lock = (ViewGroup) change.findViewById(R.id.gestureLockViewGroup);
        // The new pattern is drawn twice, once to set it and once to confirm it; the store then
        // holds "3578".
        draw(lock, 3, 5, 7, 8);
        draw(lock, 3, 5, 7, 8);
        StandIn.idleUntil(change::isFinishing);
        assertEquals("3578", user.get("gpw").getAsString());
    }

    /** Clicks the clear-cache row and waits for the screen to say the cache is cleared. */
    static void clearCache(SettingActivity settings) {
        Dialog before = ShadowDialog.getLatestDialog();
        settings.findViewById(R.id.setting_clear_cache).performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("缓存已清除",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_dialog_text)).getText().toString());
    }

    @Test
    public void theClearCacheRowRemovesTheCacheKeepsTheFollowedGamesAndSaysSo() throws Exception {
        // a first run: no db folder yet
        StandIn.awaitBackground();
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "db");
        // listFiles returns null when the folder does not exist, which the loop condition guards
        // against.
        File[] files = folder.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
        folder.delete();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Clearing with no db folder at all must still report success.
        clearCache(settings);

        TestLogin.asWeibo(String.valueOf(System.nanoTime() % 1000000000L), "清缓存的人");
        RaidersHomeGameModel game = new RaidersHomeGameModel();
        game.setAbsId("101");
        // Following game 101 with a null callback puts it in the followed list, which must survive
        // the clearing.
        GameAttentionManager.getInstance().requestToAttentionGame(game, null);
        StandIn.idleUntil(() -> GameAttentionManager.getInstance().getSortedGameList().size() > 0);
        String path = DBConstant.SINGLE_GAME_DB_NAME.getPath();
        // resolvePath gives the real file of the single-game database; creating it leaves a cache
        // file for the clearing to remove.
        File cache = new File(new Db4oDatabase(path).resolvePath(path));
        assertTrue(cache.createNewFile());
        clearCache(settings);
        assertFalse(cache.exists());
        // After clearing, the game-list database must still hold game 101; it is closed in finally
        // even if the assertion fails.
        Db4oDatabase database = new Db4oDatabase(DBConstant.GAME_LIST_DB_NAME.getPath()).open();
        try {
            assertTrue(database.queryByClass(RaidersHomeGameModel.class).stream().anyMatch(g -> "101".equals(g.getAbsId())));
        } finally {
            database.close();
        }
    }
}
