/*
 * Shows the dua as a scrolling list of ayats, plays its audio and keeps the list in step with
 * playback. onCreate applies the theme, builds the dialogs and bottom sheets, fills the shared
 * player, ayat list, scroller and sync task in the AppState singleton when they are absent, wires
 * the buttons and registers with EventBus. Later instances reuse what AppState already holds.
 * setPlaybackState starts or stops the PlaybackScrollTask loop together with the player, and both
 * the player listener and the pause path can end in showInterstitialAd. Subscribers react to
 * theme, counter, premium, ad and active-ayat events posted elsewhere, and onDestroy unregisters
 * them.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdGate;

import app.ayat.Ayat;
import app.ayat.AyatAdapter;
import app.ayat.CounterThemeAdapter;
import app.ayat.HideViewTask;
import app.ayat.ThemeAdapter;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import com.applovin.mediation.ads.MaxInterstitialAd;

import dialogs.DialogHolder;

import events.CountEventSm;
import events.CounterEvent;
import app.events.DuaThemeSelectedEvent;
import events.CounterThemeSelectedEvent;
import events.ShowPremiumModalEvent;
import events.FreePremiumEnabledEvent;
import events.GenericEvent;
import app.events.InterstitialPausedEvent;
import events.IsPlayingEvent;
import events.ShowedAdsListEvent;
import events.ThemeChangedEvent;

import java.io.IOException;
import java.io.StringReader;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

import model.ActiveAyatEvent;
import app.models.DuaTheme;
import launch.FirstLaunchChecker;
import models.PremiumDialogController;

import app.settings.AppSettings;
import app.settings.AppState;
import app.settings.PremiumStatus;

import app.ui.CloseDialogListener;
import app.ui.DecrementCounterOnClickListener;
import app.ui.HidePanelListener;
import app.ui.IncrementCounterListener;
import app.ui.ResetZikarListener;
import app.ui.ShowSettingsDialogListener;
import app.ui.SlidePanelToggleListener;

public class MainActivity extends AppCompatActivity {
    /**
     * Static, so every instance shares the "MyPref" preferences that onCreate assigns;
     * onShowedAdsListEvent writes through it and needs onCreate to have run first.
     */
    public static SharedPreferences prefs;
    public RecyclerView themesRecyclerView;
    public ThemeAdapter themeAdapter;
    public RecyclerView counterThemesRecyclerView;
    public CounterThemeAdapter counterThemeAdapter;
    public com.google.android.material.bottomsheet.BottomSheetDialog counterThemeSheet;
    public com.google.android.material.bottomsheet.BottomSheetDialog duaThemeSheet;
    public Dialog resetCounterDialog;
    public Dialog resetCounterDialogAlt;
    public RelativeLayout resetConfirmBtn;
    public RelativeLayout resetCancelBtn;
    public TextView appNameHeaderTxt;
    public ImageView duaBackgroundImage;
    public RelativeLayout duaMiniMenuOverlay;
    /**
     * Takes only "show" or "hide"; animateMiniMenu reads it to skip animations that would not
     * change anything.
     */
    public String miniMenuState = "show";
    public LinearLayout duaBgThemeBtn;
    public RelativeLayout duaMiniMenuContent;
    /**
     * Set false for 1.5 s after onCreate for non-premium users; while false, scrolling still
     * updates the progress bar but leaves the mini menu alone.
     */
    public Boolean scrollListenerEnabled;

    /**
     * Corner radii only apply to rectangle shapes, so for this oval only the fill colour matters.
     */
    public static GradientDrawable createSolidShape(int background_color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, 0, 0});
        drawable.setColor(background_color);
        return drawable;
    }
    public ImageButton goToHomeBtn;
    public ProgressBar scrollProgressBar;
    public Dialog freePremiumExpiredDialog;
    public RelativeLayout expiredDialogWatchRewardAdBtn;
    public RelativeLayout duaScreenOverlay;
    /**
     * Opens the shared premium dialog only when the event's source is "main". Events from other
     * sources are ignored here.
     */
    @Subscribe
    public void OnShowPremiumModalChangeEvent(ShowPremiumModalEvent event) {
        if (Objects.equals(event.source, "main")) {
            DialogHolder.premiumDialogController.dialog.show();
        }
    }

    /**
     * Order matters: setTheme has to run before super.onCreate and setContentView, or the inflated
     * views keep the default theme.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final void onCreate(Bundle savedInstanceState) {
        // "system_default_theme" is mapped to "white" or "dark" from the night bits of the current
        // configuration. Any other value that is not "dark", including null, gets the light style
        // below.
        String theme = AppSettings.getTheme(getBaseContext());
        if (Objects.equals(theme, "system_default_theme")) {
            if ((getBaseContext().getResources().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK) != android.content.res.Configuration.UI_MODE_NIGHT_YES) {
                theme ="white";
            } else {
                // Night mode is active, we're using dark theme
                theme ="dark";
            }
        }
        if (Objects.equals(theme, "white")) {
            setTheme(R.style.Theme_MyApplication_light);
        } else if (Objects.equals(theme, "dark")) {
            setTheme(R.style.Theme_MyApplication_dark);
        } else {
            setTheme(R.style.Theme_MyApplication_light);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Initialize the bottom sheet counterThemeSheet
        counterThemeSheet = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
        // Both bottom sheets are built up front; the theme recycler views are later looked up
        // inside them, so the sheets must exist before those lookups.
        counterThemeSheet.setContentView(R.layout.counter_theme_bottom_sheet);


        duaThemeSheet = new com.google.android.material.bottomsheet.BottomSheetDialog(this);
        duaThemeSheet.setContentView(R.layout.dua_theme_bottom_sheet);

        showCounterBtn = findViewById(R.id.showCounterBtn);
        counterBodySm = findViewById(R.id.counterBodySm);

        hideCounterBodyBtnSm = findViewById(R.id.hideCounterBodyBtnSm);
        incCounterBtnSm = findViewById(R.id.incCounterBtnSm);
        decCounterBtnSm = findViewById(R.id.decCounterBtnSm);
        resetCounterBtnSm = findViewById(R.id.resetCounterBtnSm);
        counterTextSm = findViewById(R.id.counterTextSm);


        // The premium dialog goes into the static DialogHolder, so subscribers and the reward
        // button reach it without a reference to this activity; each onCreate replaces it.
        Dialog premiumDialog = new Dialog(MainActivity.this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        premiumDialog.setCancelable(true);
        premiumDialog.setContentView(R.layout.premium_dialog);
        premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));



        DialogHolder.premiumDialogController = new PremiumDialogController(premiumDialog);

        DialogHolder.watchRewardAdBtn = premiumDialog.findViewById(R.id.dialogWatchRewardAdBtn);

        // Both reset dialogs inflate the same layout; only resetCounterDialog gets the confirm and
        // cancel listeners further down.
        Dialog d = new Dialog(MainActivity.this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(true);
        d.setContentView(R.layout.reset_counter_dialog);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        resetCounterDialog = d;

        d = new Dialog(MainActivity.this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setCancelable(true);
        d.setContentView(R.layout.reset_counter_dialog);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        resetCounterDialogAlt = d;


        RelativeLayout resetConfirmBtnAlt = resetCounterDialogAlt.findViewById(R.id.confirmBtn);
        RelativeLayout resetCancelBtnAlt = resetCounterDialogAlt.findViewById(R.id.cancelBtn);

        // These buttons are found inside the dialog's view tree, so the lookup happens after
        // setContentView on that dialog.
        resetConfirmBtn = (RelativeLayout) resetCounterDialog.findViewById(R.id.confirmBtn);
        resetCancelBtn = (RelativeLayout) resetCounterDialog.findViewById(R.id.cancelBtn);
        duaScreenOverlay = (RelativeLayout) findViewById(R.id.duaScreenOverlay);


        // ----------------------------------------------
        // Expired Free Premium Dialog
        freePremiumExpiredDialog = new Dialog(MainActivity.this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        freePremiumExpiredDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        freePremiumExpiredDialog.setCancelable(true);
        freePremiumExpiredDialog.setContentView(R.layout.free_premium_expired_dialog);
        freePremiumExpiredDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        expiredDialogWatchRewardAdBtn = freePremiumExpiredDialog.findViewById(R.id.expiredDialogWatchRewardAdBtn);

        Context baseContext = getBaseContext();
        // The expired dialog is shown only when premium is not active and the stored string flag
        // is exactly "yes"; the default "no" keeps it hidden.
        SharedPreferences premiumPrefs = baseContext.getSharedPreferences("Premium", MODE_PRIVATE);
        premiumPrefs.getBoolean("freePremiumEnabled", false);
        String freePremiumEnabled = premiumPrefs.getString("freePremiumEnabledString", "no");
        Boolean freePremiumExpired = !PremiumStatus.isPremiumActive(baseContext) && freePremiumEnabled.equals("yes");
        if (freePremiumExpired) {
            // The dialog is posted 100 ms later on the main looper instead of being shown at once
            // from within onCreate.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This code will be executed 100 ms later
                    freePremiumExpiredDialog.show();
                }
            }, 100);

        }

        // On any dismissal, including the one from onFreePremiumEnabledEvent, the boolean
        // "freePremiumEnabled" in the "Premium" file is set to false; apply writes it in the
        // background.
        freePremiumExpiredDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Context dismissContext = getBaseContext();
                SharedPreferences.Editor editor = dismissContext.getSharedPreferences("Premium", MODE_PRIVATE).edit();
                editor.putBoolean("freePremiumEnabled", false);
                editor.apply();
            }
        });


        // The expired dialog and the premium dialog both start the rewarded ad through
        // HomeActivity's static helper with this activity as host.
        expiredDialogWatchRewardAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.showRewardedAd(MainActivity.this);
            }
        });



        // ----------------------------------------------


        // Init Playdua

        try {
            // The player lives in AppState and is built only when absent, so a recreated activity,
            // for example after a theme change, keeps the same player and its position. Any
            // failure in building it is rethrown and stops onCreate.
            if (AppState.getInstance().player == null) {

                AppState.getInstance().player = new ExoPlayer.Builder(getBaseContext()).build();

                // Raw audio resource of the dua
                Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.dua);

                // The android.resource URI points at the raw dua audio bundled in this package;
                // prepare loads it without starting playback.
                MediaItem mm = MediaItem.fromUri(uri);


                AppState.getInstance().player.setMediaItem(mm);
                AppState.getInstance().player.prepare();
            }
        } catch (Exception e) {
            throw new RuntimeException("Audio Initialization Error ! || " + e);
        }


        // One main-looper Handler is kept in AppState; setPlaybackState and PlaybackScrollTask
        // post the sync task on it, so removeCallbacks only works when every post uses this same
        // handler.
        if(AppState.getInstance().uiHandler == null) {
            AppState.getInstance().uiHandler = new Handler(Looper.getMainLooper());
        }

        playOrPauseBtn = findViewById(R.id.playOrPauseBtn);
        ayatRewindBtn = findViewById(R.id.ayatRewindBtn);
        ayatForwardBtn = findViewById(R.id.ayatForwardBtn);
        playOrPauseIcon = findViewById(R.id.playOrPauseIcon);
        duaBgThemeBtn = findViewById(R.id.duaBgThemeBtn);
        duaMiniMenuContent = findViewById(R.id.duaMiniMenuContent);
        duaMiniMenuOverlay = findViewById(R.id.duaMiniMenuOverlay);
        duaBackgroundImage = findViewById(R.id.duaBackgroundImage);

        goToHomeBtn = findViewById(R.id.goToHomeBtnId);
        scrollProgressBar = findViewById(R.id.scrollProgressBar);


        // Assigns the static prefs used later by onShowedAdsListEvent.
        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        // Setup Dua Adapter
        AppState.getInstance().recyclerView = findViewById(R.id.ayatsRecView);
        // A new adapter is made on every onCreate, but it is handed the shared duaList below, so
        // data loaded by an earlier instance is reused.
        AppState.getInstance().listAdapter = new AyatAdapter(MainActivity.this);
        AyatAdapter ayatAdapter = AppState.getInstance().listAdapter;
        try {
            // The dua JSON has to be a top-level array of objects; any other shape throws a
            // ClassCastException that the outer catch swallows, leaving duaList unchanged.
            JSONParser parser = new JSONParser();
            String json = AppState.readDuaJson(this);
            StringReader reader = new StringReader(json);
            Object parsed;
            // An IOException from the reader is wrapped as a ParseException; it still ends in the
            // empty outer catch.
            try {
                parsed = parser.parse(reader);
            } catch (IOException e) {
                throw new ParseException(-1, ParseException.ERROR_UNEXPECTED_EXCEPTION, e);
            }
            // The size check below stops a recreated activity from appending every ayat a second
            // time. With 40 entries and 40 items already in the list, nothing is parsed again.
            AbstractCollection entries = (JSONArray) parsed;

            // Load the ayats only when the list does not hold all entries yet
            if (AppState.getInstance().duaList.size() != entries.size()) {
                Iterator iterator = entries.iterator();
                // index is the list position and becomes the ayat number; the prev/next listeners
                // and PlaybackScrollTask use that number as the RecyclerView target position.
                int index = 0;
                while (iterator.hasNext()) {
                    AbstractMap item = (JSONObject) iterator.next();
                    String arabic = (String) item.get("arabic");
                    String english = (String) item.get("english");
                    String persian = (String) item.get("persian");
                    String transliterationEnglish = (String) item.get("transliteration_english");
                    String transliterationHindi = (String) item.get("transliteration_hindi");
                    String romanUrduHindi = (String) item.get("roman_urdu_hindi");
                    String hindi = (String) item.get("hindi");
                    String urdu = (String) item.get("urdu");
                    String infoTxt = (String) item.get("info_txt");
                    String headTxt = (String) item.get("head_txt");
                    String bodyTxt = (String) item.get("body_txt");
                    String language = (String) item.get("language");
                    // An entry without "start" gets 100. json-simple returns whole numbers as
                    // Long, so the value is narrowed to int here.
                    Integer start = 100;
                    Long startValue = (Long) item.get("start");
                    if (startValue != null) {
                        start = (int) startValue.longValue();
                    }
                    // Missing boolean fields become false so that Ayat never gets a null flag.
                    Boolean info = (Boolean) item.get("info");
                    if (info == null) {
                        info = false;
                    }
                    Boolean primary = (Boolean) item.get("primary");
                    if (primary == null) {
                        primary = false;
                    }
                    Boolean part = (Boolean) item.get("part");
                    if (part == null) {
                        part = false;
                    }
                    Boolean headReadMore = (Boolean) item.get("headReadMore");
                    if (headReadMore == null) {
                        headReadMore = false;
                    }
                    Boolean lineDivider = (Boolean) item.get("line_divider");
                    if (lineDivider == null) {
                        lineDivider = false;
                    }
                    Boolean weekOnly = (Boolean) item.get("weekOnly");
                    Boolean blank = (Boolean) item.get("blank");
                    Boolean msg = (Boolean) item.get("msg");
                    if (msg == null) {
                        msg = false;
                    }
                    // Each object becomes one Ayat in file order, added to the shared duaList.
                    AppState.getInstance().duaList.add(new Ayat(arabic, english, persian, transliterationEnglish, urdu, hindi,
                            transliterationHindi, romanUrduHindi, part, start, Integer.valueOf(index), msg, headReadMore,
                            headTxt, bodyTxt, language, lineDivider, info, infoTxt, primary));
                    index++;
                }
            }
        } catch (Exception e) {
        }
        // The adapter shares duaList itself, not a copy, so later changes to the list reach it on
        // the next notify.
        ayatAdapter.ayats = AppState.getInstance().duaList;
        ayatAdapter.notifyDataSetChanged();
        AppState.getInstance().recyclerView.setAdapter(AppState.getInstance().listAdapter);
        AppState.getInstance().recyclerView.setAdapter(AppState.getInstance().listAdapter);
        // The layout manager goes into AppState because the prev/next listeners and
        // PlaybackScrollTask start their smooth scrolls through it.
        AppState.getInstance().layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        AppState.getInstance().recyclerView.setLayoutManager(AppState.getInstance().layoutManager);


        // This recycler view lives in the counter bottom sheet and so is found through the sheet,
        // not the activity.
        counterThemesRecyclerView = counterThemeSheet.findViewById(R.id.counterThemesRecyclerView);
        counterThemeAdapter = new CounterThemeAdapter(MainActivity.this);
        // AppSettings.counterThemes is reset to an empty list before getCounterThemes is read into
        // the adapter.
        AppSettings.counterThemes = new ArrayList<>();
        counterThemeAdapter.counterThemes = AppSettings.getCounterThemes();
        counterThemeAdapter.notifyDataSetChanged();


        counterThemesRecyclerView.setAdapter(counterThemeAdapter);
        counterThemesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));



        // The saved counter theme goes through the same handler that later selections from the
        // sheet use.
        onCounterThemeChangedEvent(new CounterThemeSelectedEvent(AppSettings.getActiveCounterTheme(getBaseContext())));



        // Setup Dua Theme
        themesRecyclerView = duaThemeSheet.findViewById(R.id.themesRecyclerView);
        // The dua theme list is shown horizontally in its own bottom sheet, which duaBgThemeBtn
        // opens.
        themeAdapter = new ThemeAdapter(this);

        themeAdapter.themes = AppSettings.getDuaThemes();
        themeAdapter.notifyDataSetChanged();

        // "main" is the source that OnShowPremiumModalChangeEvent treats as the trigger for the
        // premium dialog.
        themeAdapter.premiumSource = "main";


        themesRecyclerView.setAdapter(themeAdapter);
        themesRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        // The header font depends on the app_name_language string resource: "english" uses Poppins
        // at 18 sp, "arabic" uses Al Qalam at 26 sp, and any other value keeps the layout's font.
        appNameHeaderTxt = findViewById(R.id.appNameHeaderTxt);

        boolean textIsEnglish = Objects.equals(getBaseContext().getResources().getString(R.string.app_name_language),"english");
        boolean textIsArabic = Objects.equals(getBaseContext().getResources().getString(R.string.app_name_language),"arabic");

        if (textIsEnglish) {
            Typeface tf = ResourcesCompat.getFont(getBaseContext(), R.font.poppins_regular);
            appNameHeaderTxt.setTypeface(tf);
            appNameHeaderTxt.setTextSize(18);
        } else if (textIsArabic) {
            Typeface tf = ResourcesCompat.getFont(getBaseContext(), R.font.al_qalam_quran);
            appNameHeaderTxt.setTypeface(tf);
            appNameHeaderTxt.setTextSize(26);
        }

        // Check If ExoPlayer is already Playing

        try {
            // When the shared player is already playing, as after recreation, the icon and the
            // keep-screen-on flag are set to match; a null player ends in the rethrow.
            if (Boolean.valueOf(AppState.getInstance().player.isPlaying())) {
                playOrPauseIcon.setImageResource(R.drawable.ic_pause);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            } else {
                playOrPauseIcon.setImageResource(R.drawable.ic_play_arrow);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } catch (Exception e2) {
            throw new RuntimeException("Failed to Detect if ExoPlayer is Playing || " + e2);
        }

        // Apply the active dua theme
        try {
            // Looks up the saved dua theme. A theme with a background colour hides the image;
            // otherwise its image resource is shown. If the lookup fails or returns null, the
            // catch hides the image.
            DuaTheme activeTheme = AppSettings.duaThemes.get(AppSettings.getActiveDuaTheme(getBaseContext()));
            if (activeTheme.backgroundColor != null) {
                duaBackgroundImage.setVisibility(View.GONE);
            } else {
                duaBackgroundImage.setVisibility(View.VISIBLE);
                duaBackgroundImage.setImageResource(activeTheme.imageResId);
            }
        } catch (Exception ex) {
            duaBackgroundImage.setVisibility(View.GONE);
        }

        // DialogHolder.watchRewardAdBtn was taken from the premium dialog built above, so this
        // listener belongs to that dialog.
        DialogHolder.watchRewardAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.showRewardedAd(MainActivity.this);
            }
        });

        // Setup listeners
        scrollListenerEnabled = true;

        // Non-premium users get a 1.5 s window in which scrolling does not move the mini menu; the
        // posted runnable then turns it back on.
        if (!PremiumStatus.isPremiumActive(getBaseContext())) {
            scrollListenerEnabled = false;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollListenerEnabled = true;
                }
            }, 1500);
        }


        // Scrolling down (dy > 0) hides the mini menu and any other dy, including 0, shows it. The
        // progress bar is updated in either case.
        AppState.getInstance().recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (scrollListenerEnabled) {
                    if (dy > 0){
                        //scroll down
                        animateMiniMenu("up");
                    }else{
                        //scroll up
                        animateMiniMenu("down");
                    }
                }

                // Top Progress Bar
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // The first visible position is shifted by 8 before the percentage is taken. With
                // item 12 first and 40 ayats, (20 * 100) / 40 gives 50 %, and the bar reaches 100
                // when 32 is first.
                int adjustedFirstVisiblePosition = firstVisibleItemPosition + 8;
                int totalItemCount = AppState.getInstance().duaList.size();

                int progress = (adjustedFirstVisiblePosition * 100) / totalItemCount;
                scrollProgressBar.setProgress(progress);
            }
        });


        // ------------------------------------------ Back To Home Btn

        goToHomeBtn.setOnClickListener(new View.OnClickListener() {
            // Closes the dua screen with a left-to-right slide; any exception here is ignored.
            @Override
            public void onClick(View view) {
                try {
                    finish();
                    overridePendingTransition(R.transition.slide_in_left, R.transition.slide_out_right);
                } catch (Exception e) {
                }
            }
        });


        // ------------------------------------------- PlayOrPause Button Action
        playOrPauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Toggles on the player's live isPlaying, not on the icon, and a manual pause
                    // passes true so that an interstitial may follow.
                    if (AppState.getInstance().player.isPlaying()) {
                        setPlaybackState(false, true);
                    } else {
                        setPlaybackState(true, true);
                    }
                } catch (Exception e) {
                    throw new RuntimeException("PlayOrPause Btn Click Error " + e);
                }

            }
        });


        // The medium scroller is kept in AppState and shared by the next and previous listeners;
        // it is only made once.
        if (AppState.getInstance().smoothScroller == null) {
            AppState.getInstance().smoothScroller = new MediumSmoothScroller(AppState.getInstance().recyclerView.getContext());
        }


        duaBgThemeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                duaThemeSheet.show();
            }
        });


        // A tap on the overlay hides both the overlay and the mini menu content.
        duaMiniMenuOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                duaMiniMenuContent.setVisibility(View.GONE);
                duaMiniMenuOverlay.setVisibility(View.GONE);
            }
        });




        // The rewind and forward buttons step lastPosition through duaList and post it;
        // onActiveAyatEvent then does the seek.
        ayatRewindBtn.setOnClickListener(new PreviousAyatClickListener());
        ayatForwardBtn.setOnClickListener(new NextAyatClickListener());

        // Counter


        Context context = getBaseContext();

        // Local copies of the counter views are handed to the listener classes below.
        RelativeLayout _counterBodySm = counterBodySm;
        LinearLayout _showCounterBtn = showCounterBtn;

        RelativeLayout _duaMiniMenuContent = duaMiniMenuContent;
        ImageButton _hideCounterBodyBtnSm = hideCounterBodyBtnSm;
        RelativeLayout _incCounterBtnSm = incCounterBtnSm;
        ImageButton _decCounterBtnSm = decCounterBtnSm;
        ImageButton _resetCounterBtnSm = resetCounterBtnSm;

        Dialog _resetCounterDialog = resetCounterDialog;
        RelativeLayout _resetCancelBtn = resetCancelBtn;
        RelativeLayout _resetConfirmBtn = resetConfirmBtn;


        // Start with the counter panel moved out of view
        _counterBodySm.animate().translationY(500);

        // Cancel only closes the reset dialog; confirm goes to ResetZikarListener with the same
        // dialog.
        _resetCancelBtn.setOnClickListener(new CloseDialogListener(_resetCounterDialog));
        _resetConfirmBtn.setOnClickListener(new ResetZikarListener(_resetCounterDialog));

        // The show and hide buttons get the same three views: the toggle button, the counter panel
        // and the mini menu.
        _showCounterBtn.setOnClickListener(new SlidePanelToggleListener(_showCounterBtn, _counterBodySm, _duaMiniMenuContent));
        _hideCounterBodyBtnSm.setOnClickListener(new HidePanelListener(_showCounterBtn, _counterBodySm, _duaMiniMenuContent));

        // The increment and decrement listeners get the base context.
        _incCounterBtnSm.setOnClickListener(new IncrementCounterListener(context));
        _decCounterBtnSm.setOnClickListener(new DecrementCounterOnClickListener(context));

        // The small reset button opens resetCounterDialog; the count is only reset from that
        // dialog's confirm button.
        _resetCounterBtnSm.setOnClickListener(new ShowSettingsDialogListener(_resetCounterDialog));



        // These two scrollers reach PlaybackScrollTask only when a new task is built below;
        // otherwise the task already stored in AppState keeps its own.
        final SlowSmoothScroller slowScroller = new SlowSmoothScroller(AppState.getInstance().recyclerView.getContext());
        final FastSmoothScroller fastScroller = new FastSmoothScroller(AppState.getInstance().recyclerView.getContext());


        // The sync task is made once and kept in AppState, so setPlaybackState posts and removes
        // that same instance each time.
        if (AppState.getInstance().pendingTask == null) {
            Log.d("TAG", "onCreate: TRUE but I dont Know");
            // The task starts from a new event with ayat 0 and start 100, which becomes the
            // baseline for its first change check.
            PlaybackScrollTask newTask = new PlaybackScrollTask(AppState.getInstance().duaList, new ActiveAyatEvent(0, 100, false), fastScroller, slowScroller);
            AppState.getInstance().pendingTask = newTask;
        } else {
            Log.d("TAG", "onCreate: WTF Not Run");
        }




        try {

            // Only the playback state matters here; Player.Listener leaves the other callbacks empty.
            Player.Listener listener = new Player.Listener() {
                // setPlaybackState sets seekPending before a seek, which makes the next call skip
                // the pause and the ad. Every call leaves the flag false afterwards.
                @Override
                public void onPlaybackStateChanged(int playbackState) {
                    // A natural end of the audio, with no seek pending, clears keep-screen-on,
                    // resets the controls without an ad and then shows the interstitial once.
                    if (playbackState == Player.STATE_ENDED && AppState.getInstance().seekPending == false) {
                        AppState.getInstance().seekPending = false;

                        try {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        } catch (Exception e2) {
                        }

                        // Passing false for showAdBool stops setPlaybackState from asking for a
                        // second ad next to the call that follows.
                        setPlaybackState(false, false);
                        showInterstitialAd();
                    } else {
                        AppState.getInstance().seekPending = false;
                    }

                }
            };

            // The listener is added to the shared player each time onCreate runs.
            AppState.getInstance().player.addListener(listener);

        } catch (Exception e) {
            throw new RuntimeException("Failed to setOnCompletionListener ExoPlayer" + e);
        }


        // Registration comes last, so subscribers never run before the views and dialogs they use
        // are set.
        EventBus.getDefault().register(this);
    }

    /**
     * isPlaying true starts the player, posts the sync task after 500 ms, shows the pause icon and
     * keeps the screen on. False first removes the queued sync task, so the loop stops even if the
     * player still reports playing, then pauses, restores the play icon and, when showAdBool is
     * true, tries an interstitial. Any player failure is rethrown.
     */
    public final void setPlaybackState(Boolean isPlaying, Boolean showAdBool) {
        if (isPlaying) {
            try {
                // An ayatNumber above 0 means a chosen ayat to resume from. Its startPosition is
                // passed to seekTo as a playback position, in the same units PlaybackScrollTask
                // compares with getCurrentPosition.
                int startPos = AppState.getInstance().lastPosition.ayatNumber;

                if (startPos > 0) {
                    int currPlay = AppState.getInstance().lastPosition.startPosition;
                    AppState.getInstance().player.setPlayWhenReady(true);
                    // This sets the flag that the listener checks, so its next call does not
                    // pause or show an ad.
                    AppState.getInstance().seekPending = true;

                    AppState.getInstance().player.seekTo(currPlay);
                } else {
                    // With no chosen ayat the player resumes where it stopped, with no seek and no
                    // seekPending.
                    AppState.getInstance().player.setPlayWhenReady(true);
                }

            } catch (Exception e) {
                throw new RuntimeException("Play Dua Failed || " + e);
            }

            // Both branches meet here: the first sync tick runs 500 ms after play and then reposts
            // itself for as long as the player is playing.
            AppState.getInstance().uiHandler.postDelayed(AppState.getInstance().pendingTask, 500);


            playOrPauseIcon.setImageResource(R.drawable.ic_pause);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // Pause it
            AppState.getInstance().uiHandler.removeCallbacks(AppState.getInstance().pendingTask);


            try {
                AppState.getInstance().player.setPlayWhenReady(false);
            } catch (Exception e2) {
                throw new RuntimeException("Failed to Pause ExoPlayer || " + e2);
            }


            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            playOrPauseIcon.setImageResource(R.drawable.ic_play_arrow);

            // Only manual pauses pass true; ad-driven pauses and the end of playback pass false.
            if (showAdBool) {
                showInterstitialAd();
            }

        }
    }

    /**
     * An ad is shown only when it is ready and AdEligibilityChecker allows it. On a first cold
     * start with skipFirstAd set, that first chance is spent without an ad: the flag is cleared
     * and dailyCount still goes up. Otherwise the overlay is shown, the ad is shown after 1250 ms
     * and the overlay is hidden after 5000 ms. Any exception, such as no ad object, means nothing
     * is shown.
     */
    public final void showInterstitialAd() {
        try {
            MaxInterstitialAd interstitialAd = HomeActivity.interstitialAd;
            // HomeActivity.interstitialAd is a static field shared with other screens; if it is
            // null, the NullPointerException lands in the empty catch.
            if (interstitialAd.isReady() && AdGate.canShowAds()) {

                if (FirstLaunchChecker.isFirstLaunch(getBaseContext()) && AppState.getInstance().skipFirstAd) {
                    AppState.getInstance().skipFirstAd = false;
                    AppState.getInstance().dailyCount++;
                } else {
                    duaScreenOverlay.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(new HideViewTask(this), 5000);
                    new Handler(Looper.getMainLooper()).postDelayed(new AdShowTask(interstitialAd), 1250);
                }

            }
        } catch (Exception e) {

        }
    }

    // --------------------------------------------------------------------------------------------------------- Animate Mini Menu -----------------------------------------

    public final void animateMiniMenu(String direction) {
        // Only a change of state starts an animation: "up" while shown slides the menu 500 px down
        // and marks it hidden, "down" while hidden brings it back; repeats are ignored.
        if (direction.equals("up") && Objects.equals(miniMenuState, "show")) {
            // Animate the translationY property of duaMiniMenuContent to move it down by 500 pixels
            duaMiniMenuContent.animate().translationY(500).setDuration(250); // Animation duration: 250 milliseconds
            miniMenuState = "hide";
        } else if (direction.equals("down") && Objects.equals(miniMenuState, "hide")) {
            // Animate the translationY property of duaMiniMenuContent to bring it back to its original position
            duaMiniMenuContent.animate().translationY(0).setDuration(250); // Animation duration: 250 milliseconds
            miniMenuState = "show";
        }
    }

    // ------------------------------------------------------------------------------------- End Animate Mini Menu -----------------------------------------

    public void goToSetting(View view) {
        // Opens settings, possibly after an interstitial, with the same first-launch skip rule as
        // showInterstitialAd. When the ad is shown, the activity is not started here; this
        // activity, "setting" and the class are left in AppState instead.
        try {
            MaxInterstitialAd interstitialAd = HomeActivity.interstitialAd;
            // Every other path, such as no ready ad, AdGate refusing or an exception, opens
            // SettingActivity at once.
            if (interstitialAd.isReady()) {

                if (AdGate.canShowAds()) {
                    Log.d("TAG", "showInterstitialAd: firstCOld: " + FirstLaunchChecker.isFirstLaunch(getBaseContext()) + " UTils:" + AppState.getInstance().skipFirstAd);
                    if (FirstLaunchChecker.isFirstLaunch(getBaseContext()) && AppState.getInstance().skipFirstAd) {
                        AppState.getInstance().skipFirstAd = false;
                        AppState.getInstance().dailyCount++;
                        startActivity(new Intent(this, SettingActivity.class));
                    } else {
                        interstitialAd.showAd();
                        AppState.getInstance().currentActivity = this;
                        AppState.getInstance().nextScreen = "setting";
                        AppState.getInstance().settingActivityClass = SettingActivity.class;
                    }

                } else {
                    startActivity(new Intent(this, SettingActivity.class));
                }
            } else {
                startActivity(new Intent(this, SettingActivity.class));
            }
        } catch (Exception e) {
            startActivity(new Intent(this, SettingActivity.class));
        }
    }


    // -------------------------------------------------- SM Counter ---------------------------------------------------
    public LinearLayout showCounterBtn;
    /**
     * Views of the small counter panel, assigned in onCreate; counterTextSm is written by
     * onCountEventSm.
     */
    public RelativeLayout counterBodySm;
    public ImageButton hideCounterBodyBtnSm;
    public RelativeLayout incCounterBtnSm;
    public ImageButton resetCounterBtnSm;
    public ImageButton decCounterBtnSm;
    public TextView counterTextSm;

    // -------------------------------------------------- End Counter ---------------------------------------------------
    public RelativeLayout playOrPauseBtn;
    /**
     * Playback controls: the play/pause button switches playOrPauseIcon between the play and pause
     * drawables.
     */
    public RelativeLayout ayatRewindBtn;
    public RelativeLayout ayatForwardBtn;
    public ImageView playOrPauseIcon;

    @Override
    public final void recreate() {
        super.recreate();
    }

    /**
     * The lifecycle overrides from here on only log and hand off to the base class, apart from
     * onDestroy.
     */
    @Override
    public final void onStart() {
        Log.d("Message","onStart");
        super.onStart();
    }

    @Override
    public final void onResume() {
        Log.d("Message","onResume");
        super.onResume();
    }

    @Override
    public final void onPause() {
        Log.d("Message","onPause");
        super.onPause();
    }

    @Override
    public final void onStop() {
        Log.d("Message","onStop");
        super.onStop();
    }

    /**
     * Unregistering here matches the register call at the end of onCreate, so a destroyed instance
     * stops getting events.
     */
    @Override
    public final void onDestroy() {
        Log.d("Message","onDestroy");
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * This two-argument variant only logs and delegates; all setup is in the one-argument
     * onCreate.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        Log.d("Message","onCreate");
        super.onCreate(savedInstanceState, persistentState);
    }

    /**
     * Saves the new theme and recreates the activity; the new instance reads the saved value at
     * the top of onCreate.
     */
    @Subscribe
    public void onThemeChangeEvent(ThemeChangedEvent event) {
        String theme = event.theme;


        // Update the AppSettings Object
        AppSettings.setTheme(getBaseContext(), theme);

        // Restart the activity
        recreate();

        // The adapter is the one in AppState, so this notify acts on the same list the recreated
        // screen shows.
        AppState.getInstance().listAdapter.notifyDataSetChanged();
    }


    @Subscribe
    public void onEvent(GenericEvent event) {
        Log.d("TAG", "onEvent: Event Fired");
        throw null;
    }


    @Subscribe
    public void onCountEvent(CounterEvent event){
    }

    /**
     * Stores the small count in AppState and shows it with at least two digits: 7 becomes "07",
     * while 123 stays "123".
     */
    @SuppressLint("DefaultLocale")
    @Subscribe
    public void onCountEventSm(CountEventSm event){
        AppState.getInstance().smallCount = event.count;

        counterTextSm.setText(String.format("%02d", AppState.getInstance().smallCount));
    }

    /**
     * Dismissing the expired dialog runs its dismiss listener, which clears the boolean
     * "freePremiumEnabled" flag.
     */
    @Subscribe
    public void onFreePremiumEnabledEvent(FreePremiumEnabledEvent event){
        freePremiumExpiredDialog.dismiss();
        DialogHolder.premiumDialogController.dialog.dismiss();
    }

    @Subscribe
    public void onIsPlayingEvent(IsPlayingEvent event){
        AppState.getInstance();
        throw null;
    }

    /**
     * Writes the shown ad ids to "MyPref" under "key" as decimal strings, replacing the earlier
     * set. Duplicates collapse, so [12, 12, 7] stores {"12", "7"}. commit writes synchronously on
     * the calling thread.
     */
    @Subscribe
    public void onShowedAdsListEvent(ShowedAdsListEvent event) {
        ArrayList<Long> shownAdIds = event.shownAdIds;
        ArrayList<String> values = new ArrayList<>();
        SharedPreferences.Editor editor = prefs.edit();
        for (Long id : shownAdIds) {
            values.add("" + id.longValue());
        }
        Set<String> set = new HashSet<>();
        set.addAll(values);
        editor.putStringSet("key", set);
        editor.commit();
    }

    /**
     * Resumes or pauses the dua for the event's play value without asking for an ad.
     */
    @Subscribe
    public void onInterstitialAdPausedDuaEventChanged(InterstitialPausedEvent event){
        setPlaybackState(event.play, false);

    }


    /**
     * Seeks only when seekRequested is set: the next and previous listeners set it, while
     * PlaybackScrollTask posts with it false so its ticks never move the player.
     */
    @Subscribe
    public void onActiveAyatEvent(ActiveAyatEvent event){
        try {
            if (event.seekRequested) {
                AppState.getInstance().player.seekTo(event.startPosition);

            }
        } catch (Exception e){
            throw new RuntimeException("onActiveAyatEvent Failed " + e);
        }
    }

    @Subscribe
    public void onCounterThemeChangedEvent(CounterThemeSelectedEvent event){
    }

    /**
     * Same image rule as in onCreate: a theme with a background colour hides the image, otherwise
     * its image resource is shown.
     */
    @Subscribe
    public void onDuaThemeChangedEvent(DuaThemeSelectedEvent event){
        DuaTheme themeEntry = event.duaThemePair.value;
        if (themeEntry.backgroundColor != null) {
            duaBackgroundImage.setVisibility(View.GONE);
        } else {
            duaBackgroundImage.setVisibility(View.VISIBLE);
            duaBackgroundImage.setImageResource(themeEntry.imageResId);
        }
    }

}
