/*
 * Renders the app's opening screen to image files under Robolectric's native graphics mode. start
 * fixes a media duration for every sound, builds HomeActivity through its full lifecycle and
 * advances the main looper. It then passes the window's decor view, and that of every dialog still
 * showing, to save, which lays each view out at phone width and writes it as a PNG. The looper
 * must be advanced before anything is drawn, because dialogs that are posted with a delay exist
 * only after that.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app in Robolectric, the host here: the host's part only. It tells the host about the
 * raw media, creates HomeActivity, lets the posted delays pass, and writes PNGs of the window and
 * of each dialog showing to target/screens/. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Every data source reports a 500 ms duration and no preparation delay; without a
        // MediaInfo, Robolectric's player rejects a source it does not know.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs every task due within 8 simulated seconds, so delayed posts have fired before
        // anything is drawn.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        File dir = new File("target/screens");
        dir.mkdirs();
        save(home.getWindow().getDecorView(), new File(dir, "home.png"));
        // n counts only dialog images, and the printed total adds 1 for home.png: two dialogs
        // still showing give dialog1.png, dialog2.png and "Wrote 3 screens".
        int n = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also returns dialogs that have since been dismissed, so only those
            // still showing are drawn.
            if (dialog.isShowing()) {
                save(dialog.getWindow().getDecorView(), new File(dir, "dialog" + (++n) + ".png"));
            }
        }
        System.out.println("Wrote " + (n + 1) + " screens to " + dir.getAbsolutePath());
    }

    static void save(View view, File file) throws Exception {
        // The width is exactly 1080 px and the height at most 1920 px, so a short dialog gives a
        // short image.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // The height is kept at 1 or more because createBitmap throws on a zero height, as an
        // empty view would give.
        int height = Math.max(view.getMeasuredHeight(), 1);
        view.layout(0, 0, 1080, height);
        Bitmap bitmap = Bitmap.createBitmap(1080, height, Bitmap.Config.ARGB_8888);
        // draw uses the bounds set by layout above, so measure and layout must both come first.
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
