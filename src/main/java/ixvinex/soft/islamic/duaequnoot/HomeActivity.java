/*
 * Home screen that picks the light or dark theme before inflating, starts the AppLovin SDK to load
 * a shared interstitial, shows a timed splash dialog and then, once per process where the
 * preference allows it, a startup appearance dialog. The appearance dialog and a "saving changes"
 * dialog close each other on timers. When the saving dialog closes, the stored dismiss count is
 * bumped, and if the theme changed a ThemeChangedEvent is posted; this activity receives it
 * through EventBus and recreates itself. The main and tasbeeh buttons may show the interstitial
 * first, recording the target screen in AppState, and otherwise open their screen directly. Static
 * fields share the splash views and delays with SplashDismissTask and keep their values across
 * recreation.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.google.android.material.card.MaterialCardView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Objects;

import ads.AdGate;
import app.ayat.InterstitialAdListener;
import app.settings.AppSettings;
import app.settings.AppState;
import app.ui.AppearanceSettings;
import events.ThemeChangedEvent;
import launch.FirstLaunchChecker;

public class HomeActivity extends AppCompatActivity{

    /**
     * Set in onCreate and read by SplashDismissTask, which hides it once the splash delay ends.
     */
    public static RelativeLayout homeLoadingLayout;
    /**
     * Static so SplashDismissTask can dismiss it; each onCreate replaces it with a new dialog.
     */
    public static Dialog splashDialog;
    /**
     * Assigned only in the SDK initialization callback, so it holds null until the first callback,
     * or the previous instance's ad after a recreate.
     */
    public static MaxInterstitialAd interstitialAd;
    public static MaxRewardedAd rewardedAd;
    public static SharedPreferences prefs;
    public static int retryCount;
    public static int retryLimit;
    public static ProgressBar splashProgressBar;
    /**
     * Splash length in ms, used both for the progress animation and for posting SplashDismissTask;
     * a first launch lowers it to 2200, and being static the lowered value stays for later
     * onCreate runs in the same process.
     */
    public static Integer splashDelayMs = 6500;
    /**
     * Delay in ms between the saving dialog appearing and the startup dialog closing: 4000 by
     * default, 1200 on a first launch or when fastDismissEnabled is set.
     */
    public static Integer dismissDelayMs = 4000;
    /**
     * fastDismissEnabled is read when the saving dialog shows and lowers dismissDelayMs to 1200;
     * no code in this class sets it.
     */
    public static Boolean interstitialPausedPlayback = false, rewardedAdPausedPlayback = false, fastDismissEnabled = false;
    /**
     * Static, so the startup dialog opens at most once per process even when the activity is
     * recreated.
     */
    public static Boolean startupDialogShown = false;
    public Button testCrashButton;
    public RelativeLayout goToMainButton, shareButton, goToTasbeehButton;
    public ImageButton rateButton;
    public ImageButton removeAdButton;
    public TextView dialogAppVersionTxt;
    public Dialog removeAdDialog;
    public LinearLayout skipRemoveAdBtn;
    public RelativeLayout goToDonateButton;
    public Dialog savingChangesDialog, startupSettingDialog;
    public RelativeLayout closeStartupSettingButton;
    public MaterialCardView lightThemeCard, darkThemeCard;
    public TextView fontSizePreviewTxt;
    public SeekBar adjustFontSizeSeekBar;
    public RelativeLayout dontShowAgainParent;
    public CheckBox dontShowAgainCheckBox;
    public RelativeLayout startupDialogDoneBtn, lightCheckIconParent, darkCheckIconParent;
    public TextView appNameHeaderTxt, appNameBtnTxt;

    /**
     * Animates splashProgressBar from start to end over duration ms. onCreate passes splashDelayMs
     * and the bar's max, so the bar fills in step with SplashDismissTask, which is posted with the
     * same delay. splashProgressBar must be set before this is called.
     */
    public static void animateSplashProgress(Integer duration, Integer start, Integer end) {
        ValueAnimator anim = ValueAnimator.ofInt(start, end);
        anim.setDuration(duration);
        anim.addUpdateListener(animation -> splashProgressBar.setProgress((Integer) animation.getAnimatedValue()));
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        anim.start();
    }

    /**
     * Shows the rewarded ad only if one is loaded and otherwise shows a toast asking to retry. Any
     * exception from the check or the show, including one from a rewardedAd that was never
     * assigned, becomes an error toast instead of a crash.
     */
    public static void showRewardedAd(AppCompatActivity activity) {
        try {
            if (rewardedAd.isReady()) {
                rewardedAd.showAd();
            } else {
                Toast.makeText(activity, "The video is not yet loaded. Please try again after a few seconds.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "Error playing video. Try again after a few seconds or close & reopen the app", Toast.LENGTH_LONG).show();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
//-------- 1. Change Theme Before activity created ----------
        String appTheme = AppSettings.getTheme(getBaseContext());
        // The system default becomes white or dark from the current night-mode bits; if those bits
        // are undefined, the value stays unmapped and falls to the light theme below.
        if (Objects.equals(appTheme, "system_default_theme")) {
            switch (getBaseContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) {
                case Configuration.UI_MODE_NIGHT_NO:
                    appTheme = "white";
                    break;
                case Configuration.UI_MODE_NIGHT_YES:
                    appTheme = "dark";
                    break;
            }
        }
        // setTheme has to run before super.onCreate and setContentView so the inflated views pick
        // up the theme; any unknown value ends up light.
        if (Objects.equals(appTheme, "white")) {
            setTheme(R.style.Theme_MyApplication_light);
        } else if (Objects.equals(appTheme, "dark")) {
            setTheme(R.style.Theme_MyApplication_dark);
        } else {
            setTheme(R.style.Theme_MyApplication_light);
        }
//---------- 1 End ----------

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);



        // Initialize AppLovin SDK
        AppLovinSdk.getInstance(this).setMediationProvider("max");
        // Initialization finishes asynchronously, so the click handlers can run before
        // interstitialAd exists; they handle that through their catch blocks.
        AppLovinSdk.initializeSdk(this, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // Create and configure the interstitial ad
                interstitialAd = new MaxInterstitialAd(getResources().getString(R.string.interstitial_id), HomeActivity.this);
                // Each SDK callback creates a fresh ad bound to this activity, replacing any ad
                // kept in the static field from an earlier onCreate.
                interstitialAd.setListener(new InterstitialAdListener(HomeActivity.this));

                // Load the first ad
                interstitialAd.loadAd();
            }
        });

//------------- 2. Auto Change SplashScreen Dismiss Time on First Launch ---------------
        if (AppState.getInstance().showSplash) {
            // Applied only while the splash is still pending. On a first launch the splash drops
            // from 6500 to 2200 ms and the saving delay from 4000 to 1200 ms.
            if (FirstLaunchChecker.isFirstLaunch(getBaseContext())) {
                splashDelayMs = 2200;
                dismissDelayMs = 1200;
            }
        }
//---------- 2 End ----------

//------------- 3. Create Theme Change Setting Dialog --------------
        startupSettingDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        startupSettingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back does not close it directly; the key listener below sends back
        // presses to the saving dialog, which closes this one on a timer.
        startupSettingDialog.setCancelable(false);
        startupSettingDialog.setContentView(R.layout.startup_setting_dialog);
        startupSettingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        savingChangesDialog = new Dialog(this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        savingChangesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        savingChangesDialog.setCancelable(false);
        savingChangesDialog.setContentView(R.layout.saving_changes_dialog);
        savingChangesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

//------------ 3a. Triggers ------------------------------------------//
        closeStartupSettingButton = startupSettingDialog.findViewById(R.id.closeStartupSettingDialogBtn);
        lightThemeCard = startupSettingDialog.findViewById(R.id.lightThemeCard);
        darkThemeCard = startupSettingDialog.findViewById(R.id.darkThemeCard);
        fontSizePreviewTxt = startupSettingDialog.findViewById(R.id.fontSizePreviewTxt);
        adjustFontSizeSeekBar = startupSettingDialog.findViewById(R.id.adjustFontSizeSeekBar);
        dontShowAgainParent = startupSettingDialog.findViewById(R.id.dontShowAgainParent);
        dontShowAgainCheckBox = startupSettingDialog.findViewById(R.id.dontShowAgainCheckBox);
        startupDialogDoneBtn = startupSettingDialog.findViewById(R.id.startupDialogDoneBtn);
        lightCheckIconParent = startupSettingDialog.findViewById(R.id.lightCheckIconParent);
        darkCheckIconParent = startupSettingDialog.findViewById(R.id.darkCheckIconParent);
        // Hands the dialog's controls and the saving dialog to AppearanceSettings; the new object
        // is not kept in a field here.
        new AppearanceSettings(getBaseContext(), savingChangesDialog, closeStartupSettingButton,
                lightThemeCard, darkThemeCard, fontSizePreviewTxt, adjustFontSizeSeekBar,
                dontShowAgainParent, dontShowAgainCheckBox, startupDialogDoneBtn,
                lightCheckIconParent, darkCheckIconParent);
//---------- 3a End ----------

////---------- 4. Setup Dialog Triggers --------------
        startupSettingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    savingChangesDialog.show();
                }
                return true;
            }
        });
        // Returns true for every key, so no key reaches the dialog's default handling; back, while
        // the dialog shows, opens the saving dialog instead of closing this one.
        startupSettingDialog.setOnKeyListener((dialog, keyCode, event) -> {
            // Check if the pressed key is the back button
            if (keyCode == KeyEvent.KEYCODE_BACK && startupSettingDialog.isShowing()) {
                savingChangesDialog.show();
            }
            return true;
        });
        startupSettingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                savingChangesDialog.show();
            }
        });

// theme at the time the dialog opens; compared on saving dialog dismiss to check if the theme changed
        String oldTheme = AppSettings.getTheme(getBaseContext());

        // Timing chain: the saving dialog shows at t=0, this closes the startup dialog after
        // dismissDelayMs, and that dialog's dismiss listener closes the saving dialog 1500 ms
        // later. For example, 4000 + 1500 = 5500 ms until the save steps run, or 1200 + 1500 =
        // 2700 ms on a first launch.
        savingChangesDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Checked at every show; because dismissDelayMs is static, once lowered to 1200 it
                // stays 1200 for later dialogs in the process.
                if (fastDismissEnabled) {
                    dismissDelayMs = 1200;
                }
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startupSettingDialog.dismiss();
                    }
                }, dismissDelayMs);
            }
        });
        savingChangesDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Ensures the startup dialog is closed whichever path dismissed the saving dialog.
                startupSettingDialog.dismiss();
//------------- Saving Theme Change Results ------------//
//------------- 4a. Update saved number of times dismissed in SharedPreferences -----------------
                String scriptLanguage = AppState.scriptLanguage;
                // Unless FirstLaunchChecker reports a first launch, the stored count plus one is
                // written, e.g. 2 becomes 3; on a first launch nothing is written.
                int startupDismissCount = AppSettings.getStartupDismissCount(getBaseContext());
                if (!FirstLaunchChecker.isFirstLaunch(getBaseContext())) {
                    SharedPreferences sharedPref = getBaseContext().getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putInt("numOfTimesStartupSettingDialogDismissed", startupDismissCount + 1);
                    // apply() writes to disk asynchronously, but the in-memory preferences are
                    // updated at once for later reads.
                    editor.apply();
                }
//------------- 4a End ----------
//------------- 4b. Update New Theme if Changed --------------------
                String newTheme = AppSettings.getTheme(getBaseContext());
                // Only a real change posts the event and recreates the activity; saving the same
                // theme again posts nothing.
                if (!Objects.equals(oldTheme, newTheme)) {
                    ThemeChangedEvent event = new ThemeChangedEvent();
                    event.theme = newTheme;
                    // With EventBus's default thread mode, subscribers run synchronously on this
                    // thread before post returns. That includes this activity's own
                    // onThemeChangeEvent, which recreates it.
                    EventBus.getDefault().post(event);
                }
                //------------- 4b End ----------
            }});

        startupSettingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                // The 1500 ms main-looper delay keeps the saving dialog visible after the startup
                // dialog closes; its dismissal then runs the save steps above.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        savingChangesDialog.dismiss();
                    }
                }, 1500);

            }
        });
        // Cancelling the startup dialog closes the saving dialog at once, which runs the same save
        // steps through its dismiss listener.
        startupSettingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                savingChangesDialog.dismiss();
            }
        });
//------- 5) Trigger for Crash Testing Mode -------------------
        testCrashButton = findViewById(R.id.testCrashBtn);
        // A new full-screen splash dialog each onCreate; its progress bar becomes the static
        // splashProgressBar animated below.
        splashDialog = new Dialog(this, R.style.FullScreen_Dialog);
        splashDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        splashDialog.setCancelable(false);
        splashDialog.setContentView(R.layout.splashscreen_dialog);
        dialogAppVersionTxt = splashDialog.findViewById(R.id.dialogAppVersionTxt);
        splashProgressBar = splashDialog.findViewById(R.id.lineProgressBar);
        ImageView appIcon = splashDialog.findViewById(R.id.appIcon);
        appIcon.setImageResource(R.mipmap.ic_launcher);

        // Cancelable, unlike the other dialogs, so back or an outside tap can close it.
        removeAdDialog = new Dialog(this, android.R.style.Theme_DeviceDefault);
        removeAdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        removeAdDialog.setCancelable(true);
        removeAdDialog.setContentView(R.layout.remove_ad_fullscreen_dialog);
        skipRemoveAdBtn = removeAdDialog.findViewById(R.id.skipRemoveAdDialogBtn);
        goToDonateButton = removeAdDialog.findViewById(R.id.donateButton);

        // The splash is shown only while showSplash is true. SplashDismissTask sets it to
        // false, so later onCreate runs skip the splash while the flag stays false.
        if (AppState.getInstance().showSplash) {
            if (FirstLaunchChecker.isFirstLaunch(getBaseContext())) {
                splashDialog.show();
            } else {
                if (AppState.getInstance().showSplash) {
                    splashDialog.show();
                }
            }
        }
        // The startup settings dialog follows the splash once per app start, while
        // "dontShowStartupSettingDialog" (true: show it) allows it.
        splashDialog.setOnDismissListener(dialog -> {
            // startupDialogShown is set before show, so a later splash dismissal, even in a
            // recreated activity, does not open the dialog again.
            if (!startupDialogShown && getBaseContext().getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE).getBoolean("dontShowStartupSettingDialog", AppSettings.DEFAULT_FLAG)) {
                startupDialogShown = true;
                startupSettingDialog.show();
            }
        });
        // Starts even when the splash is not shown this time, since the bar belongs to the splash
        // dialog created above.
        animateSplashProgress(splashDelayMs, 0, splashProgressBar.getMax());

        appNameHeaderTxt = findViewById(R.id.appNameHeaderTxt);
        appNameBtnTxt = findViewById(R.id.appNameBtnTxt);

        String appLanguage = getBaseContext().getResources().getString(R.string.app_name_language);
        // Header and button styling follow the app_name_language resource; any other value keeps
        // the layout's defaults. Text sizes are in sp and the padding is in pixels.
        if (Objects.equals(appLanguage, "english")) {
            Typeface poppins_regular = ResourcesCompat.getFont(getBaseContext(), R.font.poppins_regular);
            Typeface poppins_medium = ResourcesCompat.getFont(getBaseContext(), R.font.poppins_medium);
            appNameHeaderTxt.setTypeface(poppins_regular);
            appNameBtnTxt.setTypeface(poppins_regular);
            appNameHeaderTxt.setTextSize(18);
            appNameBtnTxt.setTextSize(18);
            appNameBtnTxt.setPadding(0, 25, 0, 25);
        }
        else if (Objects.equals(appLanguage, "arabic")) {
            Typeface al_qalam_quran = ResourcesCompat.getFont(getBaseContext(), R.font.al_qalam_quran);
            appNameHeaderTxt.setTypeface(al_qalam_quran);
            appNameBtnTxt.setTypeface(al_qalam_quran);
            appNameHeaderTxt.setTextSize(26);
            appNameBtnTxt.setTextSize(26);
        }

        skipRemoveAdBtn.setOnClickListener(view -> {
            removeAdDialog.dismiss();
        });
        goToDonateButton.setOnClickListener(view -> {
            try {
                // Opens the store page for the package named by package_name_pro; if startActivity
                // throws, for instance because no app handles the link, an error toast is shown.
                String addressPro = "https://play.google.com/store/apps/details?id=" + getBaseContext().getResources().getString(R.string.package_name_pro);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(addressPro));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(HomeActivity.this, "Error! Code: S0-9574979 Failed To Open Pro Version", Toast.LENGTH_SHORT).show();
            }
        });
        // Every click on this button throws and crashes the app.
        testCrashButton.setOnClickListener(new CrashTestClickListener());

        // The splash version text is filled only on runs where the splash is pending.
        if (AppState.getInstance().showSplash) {
//------------- 6. Set Current Version ------------------------
            try {
                dialogAppVersionTxt.setText("Version: 1.7 (7)");
            } catch (Exception e) {
                Log.d("TAG", "onCreate: " + e);
            }
        }

////------------- 10. Init ----------------------------
        prefs = getApplicationContext().getSharedPreferences("MyPref", 0);
        goToMainButton = findViewById(R.id.goToDuaBtnId);
        rateButton = findViewById(R.id.rateBtn);
        removeAdButton = findViewById(R.id.removeAdBtn);
        shareButton = findViewById(R.id.shareBtn);
        goToTasbeehButton = findViewById(R.id.tasbeehBtn);
        homeLoadingLayout = findViewById(R.id.homeLoading);
        TextView appVersionTxt = findViewById(R.id.appVersionTxt);

////------------- 11. Get Current Version ----------------------------
        try {
            appVersionTxt.setText("Version: 1.7 (7)");
        } catch (Exception e) {
            Log.d("TAG", "onCreate: " + e);
        }

////------------- Remove Ad Button Click ----------------------------
        removeAdButton.setOnClickListener(v -> {
            removeAdDialog.show();
        });

////------------- Share ----------------------------
        //Set on click listener
        shareButton.setOnClickListener(v -> {
            // Shares a store link for this app's own package through a system chooser; any failure
            // shows a toast.
            try{
                String addressPro = "https://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, addressPro);
                startActivity(Intent.createChooser(shareIntent, "Share App Link via"));
            } catch (Exception e) {
                Toast.makeText(HomeActivity.this, "Error! Code: S0-9574981 (Share)", Toast.LENGTH_SHORT).show();
            }
        });

////------------- TASBEEH Button ----------------------------
        goToTasbeehButton.setOnClickListener(new View.OnClickListener() {
            public void openTasbeeh() {
                Intent intent = new Intent(HomeActivity.this, TasbeehActivity.class);
                startActivity(intent);
            }

            @Override
            public void onClick(View v) {
                // Decision order: an ad that is not ready, AdGate refusing, or any exception (such
                // as interstitialAd still null before SDK initialization) opens the screen
                // directly. A ready, allowed ad is skipped once on a first launch while
                // skipFirstAd is set; otherwise it is shown.
                try {
                    MaxInterstitialAd ad = interstitialAd;
                    if (ad.isReady()) {
                        if (AdGate.canShowAds()) {
                            Log.d("TAG", "showInterstitialAd: firstCOld: " + FirstLaunchChecker.isFirstLaunch(getBaseContext()) + " UTils:" + AppState.getInstance().skipFirstAd);
                            // on first cold start the ad is skipped once and counted
                            if (FirstLaunchChecker.isFirstLaunch(getBaseContext()) && AppState.getInstance().skipFirstAd) {
                                // Clearing skipFirstAd limits the first-launch skip to once while
                                // it stays false; dailyCount records the skip.
                                AppState.getInstance().skipFirstAd = Boolean.FALSE;
                                AppState.getInstance().dailyCount = AppState.getInstance().dailyCount + 1;
                                openTasbeeh();
                            } else {
                                // This branch does not call openTasbeeh; it records the target in
                                // AppState, so moving to TasbeehActivity depends on code that
                                // reads these fields after the ad.
                                ad.showAd();
                                AppState.nextScreen = "tasbeeh";
                                AppState.currentActivity = HomeActivity.this;
                                AppState.tasbeehActivityClass = TasbeehActivity.class;
                            }
                        } else {
                            openTasbeeh();
                        }
                    } else {
                        openTasbeeh();
                    }
                } catch (Exception e) {
                    openTasbeeh();
                }
            }
        });

////------------- Rate ----------------------------
        //Set on click listener
        rateButton.setOnClickListener(v -> {
            try{
                // Opens this app's own store page through ACTION_VIEW; any failure becomes a
                // toast.
                String addressPro = "https://play.google.com/store/apps/details?id=" + getBaseContext().getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(addressPro));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(HomeActivity.this, "Error! Code: S0-9574979 (Rate!)", Toast.LENGTH_SHORT).show();
            }
        });

////------------- MAIN Button ----------------------------
        goToMainButton.setOnClickListener(new View.OnClickListener() {
            public void openMain() {
                Intent intent = new Intent(HomeActivity.this, MainActivity.class);
                startActivity(intent);
            }

            @Override
            public void onClick(View v) {
                // Same decision order as the tasbeeh button, with MainActivity as the target.
                try {
                    MaxInterstitialAd ad = interstitialAd;
                    if (ad.isReady()) {
                        if (AdGate.canShowAds()) {
                            Log.d("TAG", "showInterstitialAd: firstCOld: " + FirstLaunchChecker.isFirstLaunch(getBaseContext()) + " UTils:" + AppState.getInstance().skipFirstAd);
                            // on first cold start the ad is skipped once and counted
                            if (FirstLaunchChecker.isFirstLaunch(getBaseContext()) && AppState.getInstance().skipFirstAd) {
                                // Clearing skipFirstAd means later clicks show the ad even on a
                                // first launch; dailyCount goes up by one, e.g. from 0 to 1.
                                AppState.getInstance().skipFirstAd = Boolean.FALSE;
                                AppState.getInstance().dailyCount = AppState.getInstance().dailyCount + 1;
                                openMain();
                            } else {
                                // Records main as the pending screen instead of starting
                                // MainActivity here.
                                ad.showAd();
                                AppState.nextScreen = "main";
                                AppState.currentActivity = HomeActivity.this;
                                AppState.mainActivityClass = MainActivity.class;
                            }
                        } else {
                            openMain();
                        }
                    } else {
                        openMain();
                    }
                } catch (Exception e) {
                    openMain();
                }
            }
        });

//------------- 12. Dismiss SplashScreen After Splash Delay ----------------------------
        new Handler(Looper.getMainLooper()).postDelayed(new SplashDismissTask(), splashDelayMs);

        // From here on until onDestroy, every posted ThemeChangedEvent recreates this activity.
        EventBus.getDefault().register(this);
    }

    /**
     * recreate reruns onCreate, which reads the newly stored theme before inflating and so shows
     * the new theme.
     */
    @Subscribe
    public void onThemeChangeEvent(ThemeChangedEvent event) {
        recreate();
    }

    /**
     * Pairs with the register at the end of onCreate; because recreate passes through here, each
     * instance is registered only while it is alive, and EventBus does not keep calling recreate
     * on a destroyed activity.
     */
    @Override
    public final void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
