/*
 * Handles AppLovin MAX interstitial callbacks for HomeActivity, working through static
 * HomeActivity and AppState fields. Each successful load sets up and starts loading the rewarded
 * ad, then hides the splash after 500 ms while the splash bar animates toward its maximum. While
 * an ad is shown, a playing player is paused through InterstitialPausedEvent and the pause is
 * recorded in interstitialPausedPlayback. When the ad closes, the listener resumes that playback,
 * loads the next interstitial, stores the close time and opens the screen named by
 * AppState.nextScreen. Failed loads are retried with a capped exponential backoff.
 */
package app.ayat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.events.InterstitialPausedEvent;
import app.settings.AppState;
import org.greenrobot.eventbus.EventBus;

import ixvinex.soft.islamic.duaequnoot.HomeActivity;
import ixvinex.soft.islamic.duaequnoot.R;

public final class InterstitialAdListener implements MaxAdListener {

    public final Activity activity;

    public InterstitialAdListener(HomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onAdLoaded(MaxAd ad) {
        // Set true on every load; onAdHidden sets it back to false.
        HomeActivity.fastDismissEnabled = Boolean.TRUE;


        // Fetches the rewarded ad for the reward_id string, attaches a RewardAdListener to it and
        // starts its load.
        HomeActivity.rewardedAd = MaxRewardedAd.getInstance(
                activity.getResources().getString(R.string.reward_id), activity);
        HomeActivity.rewardedAd.setListener(new RewardAdListener(activity));
        HomeActivity.rewardedAd.loadAd();


        // Post a delayed runnable to the main thread
        new Handler(Looper.getMainLooper()).postDelayed(new DismissLoadingTask(), 500);
        // Called with 500, the same figure as the dismiss delay above, and the bar's current and
        // maximum progress.
        HomeActivity.animateSplashProgress(500, HomeActivity.splashProgressBar.getProgress(), HomeActivity.splashProgressBar.getMax());

    }

    @Override
    public void onAdDisplayed(final MaxAd ad) {

        // Only a player that is playing gets paused, so the flag stays false when nothing was
        // playing and onAdHidden will not start playback the user had stopped.
        if (AppState.getInstance().player != null
                && AppState.getInstance().player.isPlaying()) {
            InterstitialPausedEvent pausedEvent = new InterstitialPausedEvent();
            pausedEvent.play = Boolean.FALSE;
            EventBus.getDefault().post(pausedEvent);
            HomeActivity.interstitialPausedPlayback = Boolean.TRUE;
        }

    }

    @Override
    public void onAdHidden(final MaxAd ad) {

        // The next interstitial starts loading right after this one closes, so one is ready for
        // the next request.
        HomeActivity.interstitialAd.loadAd();

        // The close time goes to first_ad_perfs under firstAdShownTimeMillis; apply writes it to
        // disk in the background.
        SharedPreferences sharedPreferences =
                activity.getSharedPreferences("first_ad_perfs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("firstAdShownTimeMillis", System.currentTimeMillis());
        editor.apply();
        HomeActivity.fastDismissEnabled = Boolean.FALSE;

        // Playback resumes only if this listener paused it and the player is still stopped, and
        // the flag is cleared only once the resume is posted.
        if (HomeActivity.interstitialPausedPlayback) {
            if (AppState.getInstance().player != null
                    && !AppState.getInstance().player.isPlaying()) {
                InterstitialPausedEvent pausedEvent = new InterstitialPausedEvent();
                pausedEvent.play = Boolean.TRUE;
                EventBus.getDefault().post(pausedEvent);
                HomeActivity.interstitialPausedPlayback = Boolean.FALSE;
            }
        }

        // nextScreen picks the screen to open after the ad: "main", "setting" or "tasbeeh".
        // Clearing currentActivity makes this happen once per request.
        if (AppState.currentActivity != null) {
            Intent intent = null;
            // Each name maps to an activity class held in AppState; the intent is started from the
            // activity this listener holds, not from currentActivity.
            if(Objects.equals(AppState.nextScreen, "main")){
                intent = new Intent(AppState.currentActivity,
                        AppState.mainActivityClass);
            } else if (Objects.equals(AppState.nextScreen, "setting")){
                intent = new Intent(AppState.currentActivity,
                        AppState.settingActivityClass);
            } else if (Objects.equals(AppState.nextScreen, "tasbeeh")){
                intent = new Intent(AppState.currentActivity,
                        AppState.tasbeehActivityClass);
            }

            activity.startActivity(intent);
            AppState.currentActivity = null;
            AppState.currentActivity = null;
        }
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {

        // Interstitial ad failed to load
        HomeActivity.retryCount++;
        // The delay is 2 to the power of min(6, retryCount) seconds: the first retry waits 2 s,
        // the third waits 8 s, and from the sixth on it stays at 64 s.
        long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, HomeActivity.retryCount))); // Exponential backoff strategy

        // Use a Handler to delay the retry
        new Handler(Looper.getMainLooper()).postDelayed(new RetryLoadTask(), delayMillis);
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {
    }

    @Override
    public void onAdClicked(MaxAd ad) {
    }
}
