package standin.signin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.sina.sinaraider.sharesdk.UserManager;
import com.sina.sinaraider.support.R;

import org.robolectric.Robolectric;

import standin.api.StandIn;

/** Logs a test's user in the way the app does: the platform chooser of UserManager.doLogin, Weibo picked. */
public final class TestLogin {

    private TestLogin() {
    }

    /** Ends any session, then logs in as the Weibo account uid; returns the new guid. */
    public static String asWeibo(String uid, String nickname) {
        // the app's own start loads the saved session in the background: let it finish first
        StandIn.awaitBackground();
        UserManager.getInstance().logout();
        StandIn.idleUntil(() -> !UserManager.getInstance().isLogin());
        SignInAccounts.name("weibo", uid, "wb-" + uid, nickname);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserManager.getInstance().doLogin(activity);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) activity.getWindow().getDecorView().findViewById(R.id.adapter_view);
        String wanted = activity.getString(R.string.share_sina);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (wanted.contentEquals(((TextView) item.findViewById(R.id.myshare_select_item_title)).getText())) {
                item.performClick();
                StandIn.idleUntil(() -> UserManager.getInstance().isLogin());
                return UserManager.getInstance().getCurrentGuid();
            }
        }
        throw new AssertionError("no Weibo in the chooser");
    }
}
