/*
 * Starts the whole app as a user would, opening MainActivity from a launcher intent on a 360×640
 * dp, xhdpi screen with native graphics. It steps the main looper in small real-time slices until
 * the start frame is hidden and the home list has rows beyond its headers, or 15 seconds have
 * passed. After that it renders the window. The visible text is printed depth first, and the
 * window is drawn into a bitmap saved as a PNG under target.
 */
package com.sina.sinaraider;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sina.sinaraider.activity.MainActivity;
import com.sina.sinaraider.support.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (not part of the test run):
 *     mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 * Runs the app in Robolectric: the stand-in servers are started and the app's hosts pointed at them
 * (standin.api.StandInPlugin, standin.signin.SignInPlugin), the manifest's Application starts, the
 * launcher activity (MainActivity) comes up; once its start page is gone and the home page has
 * loaded, the text on the screen is printed and the screen is written to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // the start page's time and the home page's requests (the servers work in real time), then its pictures
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.list_view)).getRefreshableView();
        // After 15 s the loop stops even if the page never loaded, and the screen is captured as
        // it is.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && (main.findViewById(R.id.start_frame).isShown()
                || list.getCount() <= list.getHeaderViewsCount())) {
            step();
        }
        // Twenty more steps give about 2 s of looper time and 1 s of real time, so pictures
        // requested by the new rows can arrive.
        for (int i = 0; i < 20; i++) {
            step();
        }
        View screen = main.getWindow().getDecorView();
        // The window is measured and laid out at its current size before drawing. With xhdpi's 2×
        // density that is 720×1280 pixels for the full 360×640 dp screen.
        screen.measure(View.MeasureSpec.makeMeasureSpec(screen.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(screen.getHeight(), View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, screen.getWidth(), screen.getHeight());

        StringBuilder text = new StringBuilder();
        collectText(screen, text);
        System.out.println("Screen text:\n" + text);

        // ARGB_8888 keeps full colour and alpha, and PNG compression is lossless, so the quality
        // value of 100 is ignored.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative, so the file goes under target in the working directory of the test
        // run.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: " + png.getAbsolutePath());
    }

    /**
     * Moves the looper's clock 100 ms ahead, running what becomes due, and then sleeps 50 ms so
     * server and loader threads progress in real time.
     */
    private static void step() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }

    private static void collectText(View view, StringBuilder text) {
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
        // whole.
        if (!view.isShown()) {
            return;
        }
        // Every TextView with text contributes one line, including subclasses such as buttons, in
        // tree order from parent to children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }
}
