/*
 * Test helpers that make each test start from a new process's state and move the main looper's
 * clock. start must be called before any activity is built: it swaps in a new default EventBus,
 * releases the old player and nulls or resets the statics of the app classes that hold state. The
 * tests also call it mid-test to mimic a restart, because it leaves SharedPreferences untouched.
 * run and until advance looper time in 100 ms steps and sleep briefly between steps, so player
 * threads make real progress.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import app.ayat.AyatAdapter;
import app.settings.AppSettings;
import app.settings.AppState;
import dialogs.DialogHolder;
import launch.FirstLaunchChecker;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: a new process's state for each test (the app keeps much of it in statics and on
 * the default bus), and letting the main looper run for a while.
 */
final class Fresh {
    /**
     * Order matters: the old player is released while AppState still refers to it, because clear
     * then drops that reference.
     */
    static void start() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With defaultInstance null, the next EventBus.getDefault() builds a new bus, so
        // activities from earlier tests receive no more events.
        bus.set(null, null);
        if (AppState.player != null) {
            AppState.player.release();
        }
        clear(AppState.class);
        // clear nulls boxed statics and skips primitive ones, so these statics and the
        // HomeActivity ones below get explicit starting values either way.
        AppState.seekPending = Boolean.FALSE;
        AppState.lastIndex = -1;
        AppState.fullScreen = Boolean.FALSE;
        clear(AppSettings.class);
        clear(HomeActivity.class);
        HomeActivity.splashDelayMs = 6500;
        HomeActivity.dismissDelayMs = 4000;
        HomeActivity.interstitialPausedPlayback = HomeActivity.rewardedAdPausedPlayback = HomeActivity.fastDismissEnabled = HomeActivity.startupDialogShown = false;
        HomeActivity.retryCount = HomeActivity.retryLimit = 0;
        clear(FirstLaunchChecker.class);
        clear(DialogHolder.class);
        clear(MainActivity.class);
        // Prints android.util.Log output to standard out.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        // Any MediaPlayer created in the test reports a 500 ms duration and a preparation delay of
        // 0.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    static void clear(Class<?> type) throws Exception {
        for (Field field : type.getDeclaredFields()) {
            int mods = field.getModifiers();
            // Final fields cannot be set and primitives cannot hold null, so only static non-final
            // reference fields are cleared; superclass fields are not visited.
            if (Modifier.isStatic(mods) && !Modifier.isFinal(mods) && !field.getType().isPrimitive()) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    /** Runs the main looper forward in steps, giving background threads real time between them. */
    static void run(long millis) throws InterruptedException {
        // Each pass moves 100 ms of looper time, so run(250) makes three passes, 300 ms, and
        // run(20) still makes one; the 20 ms sleep gives background threads real time.
        for (long t = 0; t < millis; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Runs tasks already due once the last step ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds of its time. */
    static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 300 × 100 ms = 30 s of looper time; the assertion after the loop fails the test
        // if the condition never held.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            run(100);
        }
        org.junit.Assert.assertTrue(condition.getAsBoolean());
    }

    /** Binds one row of the dua list into a new holder, as the list does on screen. */
    static AyatAdapter.AyatViewHolder bind(int position) {
        AyatAdapter adapter = AppState.getInstance().listAdapter;
        // Always asks for view type 0; the adapter chooses the row's kind from the position at
        // bind time.
        AyatAdapter.AyatViewHolder holder = (AyatAdapter.AyatViewHolder) adapter.onCreateViewHolder(AppState.getInstance().recyclerView, 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }
}
