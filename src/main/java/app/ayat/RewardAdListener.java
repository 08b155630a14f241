/*
 * Handles AppLovin MAX rewarded-ad callbacks, where the earned reward turns on a free premium
 * period. Failed loads are retried with a capped exponential backoff, and both a close and a
 * failed display start a new load. Playback is paused and resumed around the ad as it is for
 * interstitials, tracked by rewardedAdPausedPlayback. On reward, the listener writes the
 * free-premium flags and time to the Premium preferences. It then compares raw settings values
 * with the AppSettings getters and posts a change event for each pair that differs. Finally it
 * posts list and premium refresh events so the theme adapters rebind.
 */
package app.ayat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.events.CounterThemeListUpdatedEvent;
import app.events.DuaThemeSelectedEvent;
import events.CounterThemeSelectedEvent;
import events.FreePremiumEnabledEvent;
import app.events.InterstitialPausedEvent;
import events.ThemeChangedEvent;
import app.models.CounterTheme;
import app.models.DuaTheme;
import app.settings.AppSettings;
import app.settings.AppState;
import app.settings.PremiumStatus;
import app.util.ValuePair;
import org.greenrobot.eventbus.EventBus;

import ixvinex.soft.islamic.duaequnoot.HomeActivity;

public final class RewardAdListener implements MaxRewardedAdListener {
    public final Activity activity;

    public RewardAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // A load only logs; nothing here shows the ad.
        Log.d("TAGHellow_world", "Reward Ad Loaded");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Uses the same backoff as the interstitial, 2 to the power of min(6, retryLimit) seconds,
        // so 2 s, 4 s, 8 s and then 64 s from the sixth failure on, with its own counter apart
        // from retryCount.
        HomeActivity.retryLimit++;
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, HomeActivity.retryLimit)));

        // Use a Handler to delay the retry
        new Handler(Looper.getMainLooper()).postDelayed(new RewardRetryTask(), delayMillis);
    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {
        // Pauses a running player while the ad is on screen. rewardedAdPausedPlayback tells
        // onAdHidden that it should resume.
        if (AppState.getInstance().player != null
                && AppState.getInstance().player.isPlaying()) {
            InterstitialPausedEvent pausedEvent = new InterstitialPausedEvent();
            pausedEvent.play = Boolean.FALSE;
            EventBus.getDefault().post(pausedEvent);
            HomeActivity.rewardedAdPausedPlayback = Boolean.TRUE;
        }

    }

    @Override
    public void onAdHidden(final MaxAd ad) {
        // Only playback this listener paused is resumed, and the flag is cleared only once the
        // resume is posted.
        if (HomeActivity.rewardedAdPausedPlayback) {
            if (AppState.getInstance().player != null
                    && !AppState.getInstance().player.isPlaying()) {
                InterstitialPausedEvent pausedEvent = new InterstitialPausedEvent();
                pausedEvent.play = Boolean.TRUE;
                EventBus.getDefault().post(pausedEvent);
                HomeActivity.rewardedAdPausedPlayback = Boolean.FALSE;
            }
        }


        // The next rewarded ad starts loading as soon as this one closes.
        HomeActivity.rewardedAd.loadAd();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

        // A failed show also triggers a reload, so the next request has a fresh ad.
        HomeActivity.rewardedAd.loadAd();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        // The activity's base context, used here to open SharedPreferences and to read
        // AppSettings.
        Context mainActivityContext = activity.getBaseContext();

        final Boolean PREMIUM_DISABLED = PremiumStatus.PREMIUM_DISABLED;

        // Raw values from APP_SETTING_PREFS are read beside the AppSettings getters, with
        // "system_default_theme" and the AppSettings default positions as fallbacks; each pair is
        // compared below.
        final SharedPreferences SETTINGS =
                mainActivityContext.getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE);
        // The "" + prefix makes sure a String reaches Objects.equals and the event; a null from
        // the getter would become the text "null".
        final String currentTheme = "" + SETTINGS.getString("theme", "system_default_theme");
        final String savedTheme = "" + AppSettings.getTheme(mainActivityContext);
        final Integer currentActiveDuaThemePosition =
                SETTINGS.getInt("activeDuaThemePosition", AppSettings.DEFAULT_DUA_THEME);
        final Integer savedActiveDuaThemePosition =
                AppSettings.getActiveDuaTheme(mainActivityContext);
        final Integer currentActiveCounterThemePosition =
                SETTINGS.getInt("activeCounterThemePosition", AppSettings.DEFAULT_COUNTER_THEME);
        final Integer savedActiveCounterThemePosition =
                AppSettings.getActiveCounterTheme(mainActivityContext);


        // Get a reference to the premium SharedPreferences
        SharedPreferences prefs =
                mainActivityContext.getSharedPreferences("Premium", Context.MODE_PRIVATE);
        // premium stays "false" while the free-premium flag, its "yes" string and the start time
        // are set. apply updates the in-memory preferences at once and writes to disk in the
        // background, so handlers of the events below read the new values.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("premium", "false"); // Set premium to "false"
        editor.putBoolean("freePremiumEnabled", true);
        editor.putString("freePremiumEnabledString", "yes");
        editor.putLong("freePremiumTime", System.currentTimeMillis());
        editor.apply();

        // Check if the saved value is different from the current value
        if (!Objects.equals(savedTheme, currentTheme)) {
            ThemeChangedEvent themeChangedEvent = new ThemeChangedEvent();
            themeChangedEvent.theme = currentTheme;
            EventBus.getDefault().post(themeChangedEvent);
        }

        // The positions are compared with equals because they are boxed Integers, and == would
        // compare references for values outside the small-integer cache.
        if (!currentActiveDuaThemePosition.equals(savedActiveDuaThemePosition)) {
            final int pos = AppSettings.getActiveDuaTheme(mainActivityContext);
            final DuaTheme theme = AppSettings.duaThemes.get(pos);
            // The event pairs the raw preference position with the DuaTheme found at the
            // AppSettings position.
            DuaThemeSelectedEvent duaThemeEvent = new DuaThemeSelectedEvent();
            duaThemeEvent.duaThemePair = new ValuePair<>(currentActiveDuaThemePosition, theme);
            EventBus.getDefault().post(duaThemeEvent);
        }

        if (!currentActiveCounterThemePosition.equals(savedActiveCounterThemePosition)) {
            final int pos = AppSettings.getActiveCounterTheme(mainActivityContext);
            final CounterTheme theme = AppSettings.counterThemes.get(pos);
            // The event carries the raw preference position.
            EventBus.getDefault().post(new CounterThemeSelectedEvent(currentActiveCounterThemePosition));
        }

        // Posted on every reward whatever the comparisons found, so both CounterThemeAdapter and
        // ThemeAdapter call notifyDataSetChanged.
        EventBus.getDefault().post(new CounterThemeListUpdatedEvent());
        EventBus.getDefault().post(new FreePremiumEnabledEvent());

        // The toast uses the activity itself, not the base context read above.
        Toast.makeText(activity, "Premium Mode Enabled", Toast.LENGTH_SHORT).show();
    }
}
