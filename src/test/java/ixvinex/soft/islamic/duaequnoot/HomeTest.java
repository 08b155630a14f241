/*
 * Robolectric tests of HomeActivity and the code it drives. The tests cover theme and splash
 * timing, the startup settings dialog and its dismissal count, ads shown before other screens
 * open, the daily ad limit, the links, and the ad listeners that pause audio or grant premium.
 * Every test starts from Fresh.start. The first-launch state decides several paths: notFirstLaunch
 * stores an earlier first-ad time, and without it the first dismissal is not counted and the first
 * navigation skips its ad. Time moves only through Fresh.run, so delays are checked against looper
 * time.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.google.android.exoplayer2.Player;

import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.List;

import ads.AdGate;
import app.ayat.InterstitialAdListener;
import app.ayat.RewardAdListener;
import app.settings.AppSettings;
import app.settings.AppState;
import app.settings.PremiumStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Fresh.start();
    }

    void notFirstLaunch() {
        // Any stored first-ad time makes the app treat the launch as not the first one.
        context.getSharedPreferences("first_ad_perfs", 0).edit().putLong("firstAdShownTimeMillis", 1L).commit();
    }

    HomeActivity launch() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        return home;
    }

    @Test
    public void launchAppliesThemeShowsSplashThenStartupDialog() throws Exception {
        // The theme is saved before create, so the activity applies it from the start.
        AppSettings.setTheme(context, "dark");
        // Only create runs at first, so the splash can be checked before the later lifecycle
        // steps.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create();
        HomeActivity home = controller.get();
        assertTrue(HomeActivity.splashDialog.isShowing());
        controller.start().resume().visible();
        TypedValue value = new TypedValue();
        home.getTheme().resolveAttribute(R.attr.bgPrimary, value, true);
        // The dark theme resolves bgPrimary to 0xFF121212.
        assertEquals(0xFF121212, value.data);
        assertEquals("Version: 1.7 (7)", home.dialogAppVersionTxt.getText().toString());
        // Fresh.start sets 6500; after launch it reads 2200, so 3 s of looper time goes past the
        // splash.
        assertEquals(2200, (int) HomeActivity.splashDelayMs);
        Fresh.run(3000);
        assertFalse(HomeActivity.splashDialog.isShowing());
        assertTrue(home.startupSettingDialog.isShowing());
        assertTrue(home.appNameHeaderTxt.getTypeface() != null);
    }

    @Test
    public void startupDialogIsNotShownWhenSwitchedOff() throws Exception {
        // Storing false under this key stops the startup dialog; the don't-show-again checkbox
        // stores the same false, as checked below.
        context.getSharedPreferences("APP_SETTING_PREFS", 0).edit().putBoolean("dontShowStartupSettingDialog", false).commit();
        HomeActivity home = launch();
        Fresh.run(7000);
        assertFalse(home.startupSettingDialog.isShowing());
    }

    @Test
    public void startupDialogSavesChoicesCountsDismissalAndKeepsTheme() throws Exception {
        notFirstLaunch();
        HomeActivity home = launch();
        Fresh.run(7000);
        assertTrue(home.startupSettingDialog.isShowing());
        // A dua screen is built so it receives the theme change; the final assertion relies on it.
        MainActivity dua = Robolectric.buildActivity(MainActivity.class).setup().get();

        home.darkThemeCard.performClick();
        assertEquals("dark", AppSettings.getTheme(context));
        // The chosen card gets a 7 px stroke and the other gets 0.
        assertEquals(7, home.darkThemeCard.getStrokeWidth());
        assertEquals(0, home.lightThemeCard.getStrokeWidth());
        // Progress 6 stores font size 26, and the preview uses 26 sp in pixels.
        home.adjustFontSizeSeekBar.setProgress(6);
        assertEquals(26, (int) AppSettings.getFontSize(context));
        assertEquals(26f * context.getResources().getDisplayMetrics().scaledDensity, home.fontSizePreviewTxt.getTextSize(), 0.01);
        home.dontShowAgainCheckBox.setChecked(true);
        assertFalse(context.getSharedPreferences("APP_SETTING_PREFS", 0).getBoolean("dontShowStartupSettingDialog", true));

        // Closing shows the saving dialog first; after 3 s both dialogs are closed and, as this is
        // not a first launch, the count rises to 1.
        home.closeStartupSettingButton.performClick();
        assertTrue(home.savingChangesDialog.isShowing());
        Fresh.run(3000);
        assertFalse(home.startupSettingDialog.isShowing());
        assertFalse(home.savingChangesDialog.isShowing());
        assertEquals(1, (int) AppSettings.getStartupDismissCount(context));
        // The dua screen saved the event's theme: the choice stands after the screens recreate.
        assertEquals("dark", AppSettings.getTheme(context));
    }

    @Test
    public void closedScreensLeaveTheEventBus() {
        // Fresh.start gave a new default bus, so each screen's registration is checked on its own:
        // it is on the bus after setup and off it after destroy.
        for (Class<? extends Activity> screen : List.of(HomeActivity.class, MainActivity.class, SettingActivity.class, TasbeehActivity.class)) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
            assertTrue(EventBus.getDefault().isRegistered(controller.get()));
            controller.pause().stop().destroy();
            assertFalse(EventBus.getDefault().isRegistered(controller.get()));
        }
    }

    @Test
    public void firstLaunchDismissalIsNotCounted() throws Exception {
        HomeActivity home = launch();
        Fresh.run(3000);
        home.startupDialogDoneBtn.performClick();
        Fresh.run(3000);
        assertFalse(home.startupSettingDialog.isShowing());
        assertEquals(0, (int) AppSettings.getStartupDismissCount(context));
    }

    @Test
    public void duasButtonOpensTheScreenAfterTheInterstitialCloses() throws Exception {
        notFirstLaunch();
        HomeActivity home = launch();
        // One second of looper time lets the interstitial load; the assertion on the next line
        // checks that it is ready.
        Fresh.run(1000);
        assertTrue(HomeActivity.interstitialAd.isReady());
        home.goToMainButton.performClick();
        // The tap starts nothing at once: the screen opens only after the interstitial has shown
        // and closed, within the next 500 ms of looper time.
        assertNull(shadowOf(home).getNextStartedActivity());
        Fresh.run(500);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstLaunchSkipsTheAdOnce() throws Exception {
        HomeActivity home = launch();
        Fresh.run(1000);
        // On a first launch the first tap opens Tasbeeh at once and counts one in dailyCount; the
        // second tap waits for the ad like the duas button does.
        home.goToTasbeehButton.performClick();
        assertEquals(TasbeehActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, (int) AppState.dailyCount);
        home.goToTasbeehButton.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        Fresh.run(500);
        assertEquals(TasbeehActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adGateRefusesPastTheDailyLimit() throws Exception {
        // The gate keeps its times in AppState.timestamps, which the test edits below.
        AppState.getInstance();
        // Each true result uses a slot: MAX_ADS_PER_DAY calls pass, and the next one fails.
        for (int i = 0; i < AdGate.MAX_ADS_PER_DAY; i++) {
            assertTrue(AdGate.canShowAds());
        }
        assertFalse(AdGate.canShowAds());
        // Moving the oldest slot back a full DAY_MILLIS ages it out, so one more ad is allowed.
        AppState.timestamps.set(0, System.currentTimeMillis() - AdGate.DAY_MILLIS);
        assertTrue(AdGate.canShowAds());
    }

    @Test
    public void rateShareAndRemoveAds() throws Exception {
        HomeActivity home = launch();
        home.rateButton.performClick();
        Intent rate = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Both the rate and the share links end with the app's package id.
        assertTrue(rate.getDataString().endsWith("id=ixvinex.soft.islamic.duaequnoot"));
        home.shareButton.performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("ixvinex.soft.islamic.duaequnoot"));
        home.removeAdButton.performClick();
        assertTrue(home.removeAdDialog.isShowing());
        home.goToDonateButton.performClick();
        // Donating links to the id that ends in ".pro".
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().endsWith("id=ixvinex.soft.islamic.duaequnoot.pro"));
        home.skipRemoveAdBtn.performClick();
        assertFalse(home.removeAdDialog.isShowing());
    }

    @Test
    public void testCrashButtonThrows() throws Exception {
        HomeActivity home = launch();
        // The RuntimeException thrown by the crash button comes straight out of performClick.
        RuntimeException e = assertThrows(RuntimeException.class, () -> home.testCrashButton.performClick());
        assertEquals("Test Crash", e.getMessage());
    }

    @Test
    public void interstitialPausesPlayingDuaAudioAndResumesIt() throws Exception {
        notFirstLaunch();
        HomeActivity home = launch();
        Fresh.run(1000);
        MainActivity dua = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Looping keeps the audio playing until the listener acts.
        AppState.player.setRepeatMode(Player.REPEAT_MODE_ONE);
        dua.playOrPauseBtn.performClick();
        Fresh.until(() -> AppState.player.isPlaying());
        InterstitialAdListener listener = new InterstitialAdListener(home);
        // The listener takes its activity in the constructor and is called with a null ad; after
        // it reports the ad as shown, playback pauses within 300 ms.
        listener.onAdDisplayed(null);
        Fresh.run(300);
        assertFalse(AppState.player.isPlaying());
        listener.onAdHidden(null);
        Fresh.run(300);
        // Hiding the ad resumes the audio that the ad had paused.
        assertTrue(AppState.player.isPlaying());
    }

    @Test
    public void rewardGrantsPremiumAndTheExpiredDialogLeadsToAnUnpaidAd() throws Exception {
        notFirstLaunch();
        HomeActivity home = launch();
        Fresh.run(1000);
        MainActivity dua = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(PremiumStatus.isPremiumActive(context));
        // Without premium, choosing theme 1 opens the premium dialog.
        new app.ayat.DuaThemeClickListener(dua.themeAdapter, 1).onClick(null);
        assertTrue(dialogs.DialogHolder.premiumDialogController.dialog.isShowing());

        // A reward grants premium at once and closes that dialog, so the same click then sets
        // theme 1.
        new RewardAdListener(home).onUserRewarded(null, null);
        assertTrue(PremiumStatus.isPremiumActive(context));
        assertFalse(dialogs.DialogHolder.premiumDialogController.dialog.isShowing());
        new app.ayat.DuaThemeClickListener(dua.themeAdapter, 1).onClick(null);
        assertEquals(1, (int) AppSettings.getActiveDuaTheme(context));

        // A day later the grant has expired: the dua screen opens with the expired dialog.
        context.getSharedPreferences("Premium", 0).edit().putLong("freePremiumTime", System.currentTimeMillis() - 90000 * 1000L).commit();
        // The grant is stamped 90000 × 1000 ms = 25 hours back, past a day, so a new dua screen
        // shows the expired dialog within 300 ms.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fresh.run(300);
        assertTrue(later.freePremiumExpiredDialog.isShowing());
        later.expiredDialogWatchRewardAdBtn.performClick();
        Fresh.run(500);
        // Premium stays off after the reward ad button, because no reward callback is called here.
        assertFalse(PremiumStatus.isPremiumActive(context));
    }

    @Test
    public void aFailedRewardedLoadRetriesTheRewardedAd() throws Exception {
        notFirstLaunch();
        HomeActivity home = launch();
        Fresh.run(1000);
        // A new rewarded ad under another unit id, not yet loaded, so its isReady shows when the
        // retry lands.
        HomeActivity.rewardedAd = MaxRewardedAd.getInstance("not-loaded", home);
        new RewardAdListener(home).onAdLoadFailed("not-loaded", null);
        Fresh.run(1900);
        assertFalse(HomeActivity.rewardedAd.isReady());
        Fresh.run(200);
        // Still not ready after 1900 ms but ready by 2100 ms, so the retry lands between those two
        // times.
        assertTrue(HomeActivity.rewardedAd.isReady());
    }
}
