package ixvinex.soft.islamic.duaequnoot;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdEligibilityChecker;

import app.ayat.Ayat;
import app.ayat.AyatAdapter;
import app.ayat.CounterThemeAdapter;
import app.ayat.HideViewTask;
import app.ayat.ThemeAdapter;

import c2.a2_2;
import c2.c1_2;
import c2.e1_2;
import c2.m0_2;
import c2.p_2;
import c2.s2_2;
import c2.z1_2;

import com.applovin.mediation.ads.MaxInterstitialAd;

import dialogs.DialogHolder;

import events.CountEventSm;
import events.CounterEvent;
import events.CounterThemeListUpdatedEvent2;
import events.CounterThemeSelectedEvent;
import events.FontFamilyTappedEvent;
import events.FreePremiumEnabledEvent;
import events.GenericEvent;
import events.InterstitialPausedEvent;
import events.IsPlayingEvent;
import events.ShowedAdsListEvent;
import events.ThemeChangedEvent;

import java.io.IOException;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicLongArray;

import l8.k_2;

import model.ActiveAyatEvent;
import model.DuaTheme;
import model.FirstLaunchChecker;
import model.PremiumDialogController;

import o7.w_2;
import o7.x;

import r7.j_2;
import r7.l_2;
import r7.n_2;
import r7.s;
import r7.t_2;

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

/**
 * Screen for one dua: the ayat list with a scroll-progress bar, audio play/pause with rewind and
 * forward, a small counter panel, dua and counter theme sheets, and gated interstitial ads. Most
 * shared state (player, list, handler, position) lives in AppState, so it outlives this activity
 * when the activity is recreated.
 */
public class MainActivity extends AppCompatActivity {
    public static SharedPreferences prefs;
    public RecyclerView themesRecyclerView;
    public ThemeAdapter themeAdapter;
    public RecyclerView counterThemesRecyclerView;
    public CounterThemeAdapter counterThemeAdapter;
    public com.google.android.material.bottomsheet.b_2 counterThemeSheet;
    public com.google.android.material.bottomsheet.b_2 duaThemeSheet;
    public Dialog resetCounterDialog;
    public Dialog resetCounterDialogAlt;
    public RelativeLayout resetConfirmBtn;
    public RelativeLayout resetCancelBtn;
    public TextView appNameHeaderTxt;
    public ImageView duaBackgroundImage;
    public RelativeLayout duaMiniMenuOverlay;
    /**
     * Only "show" and "hide" are used. animateMiniMenu acts only when the state is the opposite of
     * the requested move, so any other value freezes the menu.
     */
    public String miniMenuState = "show";
    public LinearLayout duaBgThemeBtn;
    public RelativeLayout duaMiniMenuContent;
    public Boolean scrollListenerEnabled;

    /**
     * Corner radii only affect rectangle shapes in GradientDrawable. With OVAL the zero radii
     * change nothing, and the result is a filled oval in the given colour.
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
    @k_2
    public void OnShowPremiumModalChangeEvent(FontFamilyTappedEvent event) {
        String fontFamily = event.fontFamily;
        if (Objects.equals(fontFamily, "main")) {
            DialogHolder.premiumDialogController.dialog.show();
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public final void onCreate(Bundle savedInstanceState) {
        // The theme has to be resolved and applied before super.onCreate and setContentView,
        // because setTheme only affects views inflated after it. "system_default_theme" follows
        // the device night mode, and any unknown value falls back to light.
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
        int height = getBaseContext().getResources().getDisplayMetrics().heightPixels;

        // Initialize the bottom sheet counterThemeSheet
        counterThemeSheet = new com.google.android.material.bottomsheet.b_2(this);
        counterThemeSheet.setContentView(R.layout.counter_theme_bottom_sheet);


        duaThemeSheet = new com.google.android.material.bottomsheet.b_2(this);
        duaThemeSheet.setContentView(R.layout.dua_theme_bottom_sheet);

        // The counter views are fetched early because the counter wiring further down copies them
        // into locals.
        showCounterBtn = findViewById(R.id.showCounterBtn);
        counterBodySm = findViewById(R.id.counterBodySm);

        hideCounterBodyBtnSm = findViewById(R.id.hideCounterBodyBtnSm);
        incCounterBtnSm = findViewById(R.id.incCounterBtnSm);
        decCounterBtnSm = findViewById(R.id.decCounterBtnSm);
        resetCounterBtnSm = findViewById(R.id.resetCounterBtnSm);
        counterTextSm = findViewById(R.id.counterTextSm);


        String theme2 = AppSettings.getTheme(getBaseContext());
        // requestWindowFeature must come before setContentView. The transparent window background
        // lets the layout's own shape show instead of the default dialog frame.
        Dialog premiumDialog = new Dialog(MainActivity.this, android.R.style.Theme_Material_Light_Dialog_MinWidth);
        premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        premiumDialog.setCancelable(true);
        premiumDialog.setContentView(R.layout.premium_dialog);
        premiumDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));



        // This is held statically so event handlers and other screens can reach it. It is replaced
        // on every onCreate, so it always points at the newest activity's dialog.
        DialogHolder.premiumDialogController = new PremiumDialogController(premiumDialog);

        DialogHolder.watchRewardAdBtn = premiumDialog.findViewById(R.id.dialogWatchRewardAdBtn);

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
        Boolean cachedPremium = PremiumStatus.cachedPremium;
        SharedPreferences premiumPrefs = baseContext.getSharedPreferences("Premium", MODE_PRIVATE);
        premiumPrefs.getBoolean("freePremiumEnabled", false);
        String freePremiumEnabled = premiumPrefs.getString("freePremiumEnabledString", "no");
        // Expired means the "yes" string was stored but premium is no longer active. The dialog is
        // posted 100 ms later rather than shown here, so it appears after onCreate has returned.
        Boolean freePremiumExpired = !PremiumStatus.isPremiumActive(baseContext) && freePremiumEnabled.equals("yes");
        if (freePremiumExpired) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This code will be executed 100 ms later
                    freePremiumExpiredDialog.show();
                }
            }, 100);

        }

        // Dismissing clears only the boolean flag. The check above reads
        // "freePremiumEnabledString", so the dialog comes back on every onCreate while that string
        // stays "yes".
        freePremiumExpiredDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Context dismissContext = getBaseContext();
                Boolean cachedPremium = PremiumStatus.cachedPremium;
                SharedPreferences.Editor editor = dismissContext.getSharedPreferences("Premium", MODE_PRIVATE).edit();
                editor.putBoolean("freePremiumEnabled", false);
                editor.apply();
            }
        });


        expiredDialogWatchRewardAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.showRewardedAd(MainActivity.this);
            }
        });



        // ----------------------------------------------


        // Init Playdua

        try {
            // The player is built once and kept in AppState, so a recreate (for example after a
            // theme change) reuses it along with its playback position.
            if (AppState.getInstance().adController == null) {

                p_2.b_2 builder = new p_2.b_2(getBaseContext());
                t3.a_2.d(!builder.q);
                builder.q = true;
                AppState.getInstance().adController = new m0_2(builder);

                // Raw audio resource of the dua
                Uri uri = Uri.parse("android.resource://" + getPackageName() + "/2131886087");

                c1_2.b_2 builder2 = new c1_2.b_2();
                builder2.b = uri;
                c1_2 mm = builder2.a();


                ((c2.e_2) AppState.getInstance().adController).u(mm);
                ((m0_2) AppState.getInstance().adController).F();
            }
        } catch (Exception e) {
            // Any failure while setting up the audio aborts onCreate.
            throw new RuntimeException("Audio Initialization Error ! || " + e);
        }


        // One main-thread handler is shared by every instance. That lets removeCallbacks in
        // setPlaybackState cancel a pendingTask posted by an earlier instance.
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
        TextView errMsg = findViewById(R.id.errMsg);
        scrollProgressBar = findViewById(R.id.scrollProgressBar);


        // prefs is static and set only here. onShowedAdsListEvent writes through it, so it depends
        // on onCreate having run.
        prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        // Setup Dua Adapter
        AppState.getInstance().recyclerView = findViewById(R.id.ayatsRecView);
        AppState.getInstance().listAdapter = new AyatAdapter(MainActivity.this);
        AyatAdapter ayatAdapter = AppState.getInstance().listAdapter;
        // The entire load sits inside a catch-all. A read error, a non-array root or a field of
        // the wrong type ends it silently, keeping whatever duaList already holds.
        try {
            p8.a_2 parser = new p8.a_2();
            String json = AppState.readDuaJson(this);
            StringReader reader = new StringReader(json);
            Object parsed;
            try {
                parsed = parser.b(reader);
            } catch (IOException e) {
                throw new p8.b_2(-1, 2, e);
            }
            AbstractCollection entries = (o8.a_2) parsed;

            // This list is built but not used further
            q7.p_2 defaultFactory = q7.p_2.g;
            Map emptyMap = Collections.emptyMap();
            Collections.emptyList();
            Collections.emptyList();
            List emptyFactories = Collections.emptyList();
            List emptyFilters = Collections.emptyList();
            new ThreadLocal<>();
            new ConcurrentHashMap<>();
            q7.i_2 constructors = new q7.i_2(emptyMap, emptyFilters);
            ArrayList factories = new ArrayList<>();
            factories.add(r7.r_2.A);
            factories.add(l_2.c);
            factories.add(defaultFactory);
            factories.addAll(emptyFactories);
            factories.add(r7.r_2.p);
            factories.add(r7.r_2.g);
            factories.add(r7.r_2.d);
            factories.add(r7.r_2.e);
            factories.add(r7.r_2.f);
            x longAdapter = r7.r_2.k;
            factories.add(new t_2(long.class, Long.class, longAdapter));
            factories.add(new t_2(double.class, Double.class, new o7.d_2()));
            factories.add(new t_2(float.class, Float.class, new o7.e_2()));
            factories.add(j_2.b);
            factories.add(r7.r_2.h);
            factories.add(r7.r_2.i);
            factories.add(new s(AtomicLong.class, new w_2(new o7.f_2(longAdapter))));
            factories.add(new s(AtomicLongArray.class, new w_2(new o7.g_2(longAdapter))));
            factories.add(r7.r_2.j);
            factories.add(r7.r_2.l);
            factories.add(r7.r_2.q);
            factories.add(r7.r_2.r);
            factories.add(new s(BigDecimal.class, r7.r_2.m));
            factories.add(new s(BigInteger.class, r7.r_2.n));
            factories.add(new s(q7.s.class, r7.r_2.o));
            factories.add(r7.r_2.s);
            factories.add(r7.r_2.t_3);
            factories.add(r7.r_2.v);
            factories.add(r7.r_2.w);
            factories.add(r7.r_2.y);
            factories.add(r7.r_2.u);
            factories.add(r7.r_2.b);
            factories.add(r7.c_2.b);
            factories.add(r7.r_2.x);
            if (u7.d_2.a_5) {
                factories.add(u7.d_2.c);
                factories.add(u7.d_2.b_4);
                factories.add(u7.d_2.d);
            }
            factories.add(r7.a_2.c);
            factories.add(r7.r_2.a);
            factories.add(new r7.b_2(constructors));
            factories.add(new r7.h_2(constructors));
            r7.e_2 typeFactory = new r7.e_2(constructors);
            factories.add(typeFactory);
            factories.add(r7.r_2.B);
            factories.add(new n_2(constructors, defaultFactory, typeFactory, emptyFilters));
            Collections.unmodifiableList(factories);

            entries.size();
            // Load the ayats only when the list does not hold all entries yet
            if (AppState.getInstance().duaList.size() != entries.size()) {
                Iterator iterator = entries.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    // Each entry must be a JSON object. Missing strings stay null, a missing
                    // "start" becomes 100, and missing flags become false. The position in the
                    // array becomes the Ayat index argument.
                    AbstractMap item = (o8.c_2) iterator.next();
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
                    Integer start = 100;
                    // "start" must parse as an integer; any other type throws and ends the load.
                    // Values beyond int range are truncated by the cast.
                    Long startValue = (Long) item.get("start");
                    if (startValue != null) {
                        start = (int) startValue.longValue();
                    }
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
                    AppState.getInstance().duaList.add(new Ayat(arabic, english, persian, transliterationEnglish, urdu, hindi,
                            transliterationHindi, romanUrduHindi, part, start, Integer.valueOf(index), msg, headReadMore,
                            headTxt, bodyTxt, language, lineDivider, info, infoTxt, primary));
                    index++;
                }
            }
        } catch (Exception e) {
        }
        // The adapter gets the same list object as AppState, so later additions to duaList show up
        // after notifyDataSetChanged.
        ayatAdapter.ayats = AppState.getInstance().duaList;
        ayatAdapter.notifyDataSetChanged();
        AppState.getInstance().recyclerView.setAdapter(AppState.getInstance().listAdapter);
        AppState.getInstance().recyclerView.setAdapter(AppState.getInstance().listAdapter);
        AppState.getInstance().layoutManager = new LinearLayoutManager(1);
        AppState.getInstance().recyclerView.setLayoutManager(AppState.getInstance().layoutManager);


        counterThemesRecyclerView = counterThemeSheet.findViewById(R.id.counterThemesRecyclerView);
        counterThemeAdapter = new CounterThemeAdapter(MainActivity.this);
        AppSettings.counterThemes = new ArrayList<>();
        counterThemeAdapter.counterThemes = AppSettings.getCounterThemes();
        counterThemeAdapter.notifyDataSetChanged();


        LinearLayoutManager themeLayoutManager = new LinearLayoutManager(1);

        counterThemesRecyclerView.setAdapter(counterThemeAdapter);
        counterThemesRecyclerView.setLayoutManager(new LinearLayoutManager(0));



        // The saved counter theme is applied through the same handler that the selection event
        // uses.
        onCounterThemeChangedEvent(new CounterThemeSelectedEvent(AppSettings.getActiveCounterTheme(getBaseContext())));



        // Setup Dua Theme
        themesRecyclerView = duaThemeSheet.findViewById(R.id.themesRecyclerView);
        themeAdapter = new ThemeAdapter(this);

        themeAdapter.duaThemes = AppSettings.getDuaThemes();
        themeAdapter.notifyDataSetChanged();

        // "main" is the family that OnShowPremiumModalChangeEvent treats as the trigger for the
        // premium dialog.
        String currentFontFamily = "main";
        themeAdapter.currentFontFamily = currentFontFamily;


        LinearLayoutManager themeLayoutManager2 = new LinearLayoutManager(1);


        themesRecyclerView.setAdapter(themeAdapter);
        themesRecyclerView.setLayoutManager(new LinearLayoutManager(0));


        appNameHeaderTxt = findViewById(R.id.appNameHeaderTxt);

        // The header font follows the app_name_language string. Values other than "english" and
        // "arabic" keep the layout's default font and size.
        boolean textIsEnglish = Objects.equals(getBaseContext().getResources().getString(R.string.app_name_language),"english");
        boolean textIsArabic = Objects.equals(getBaseContext().getResources().getString(R.string.app_name_language),"arabic");

        if (textIsEnglish) {
            Typeface tf = c0.g_2.a(getBaseContext(), R.font.poppins_regular);
            Typeface tf_en_main = c0.g_2.a(getBaseContext(), R.font.poppins_medium);
            appNameHeaderTxt.setTypeface(tf);
            appNameHeaderTxt.setTextSize(18);
        } else if (textIsArabic) {
            Typeface tf = c0.g_2.a(getBaseContext(), R.font.al_qalam_quran);
            appNameHeaderTxt.setTypeface(tf);
            appNameHeaderTxt.setTextSize(26);
        }

        // Check If ExoPlayer is already Playing

        try {
            // The player can outlive the activity, so the icon and keep-screen-on flag are synced
            // to its current state rather than assumed stopped.
            if (Boolean.valueOf(((c2.e_2) AppState.getInstance().adController).s())) {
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
            // A theme with a background colour hides the image, and an image theme shows its
            // resource. A missing or invalid active theme also ends with the image hidden.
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

        // Both the premium dialog button and the expired-dialog button open the same rewarded ad.
        DialogHolder.watchRewardAdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.showRewardedAd(MainActivity.this);
            }
        });

        // Setup listeners
        DisplayMetrics metrics = new DisplayMetrics();
        Resources res = getBaseContext().getResources();
        metrics = res.getDisplayMetrics();
        scrollListenerEnabled = true;

        // For non-premium users, scroll-driven menu animation stays off for the first 1500 ms
        // after onCreate. Premium users get it immediately.
        if (!PremiumStatus.isPremiumActive(getBaseContext())) {
            scrollListenerEnabled = false;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollListenerEnabled = true;
                }
            }, 1500);
        }


        AppState.getInstance().recyclerView.addOnScrollListener(new RecyclerView.t_2() {
            @Override
            public void b(RecyclerView recyclerView, int dx, int dy) {
                // A positive dy (list moving toward later items) calls "up", which moves the menu
                // to the 500 px offset. Any other dy, including 0, calls "down".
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
                // Progress is (first visible + 8) * 100 / list size. For example, with 40 items
                // and first visible 12, that gives 20 * 100 / 40 = 50. Near the end the sum can
                // pass 100, and ProgressBar clamps it to its maximum.
                int firstVisibleItemPosition = layoutManager.Q0();
                int adjustedFirstVisiblePosition = firstVisibleItemPosition + 8;
                int totalItemCount = AppState.getInstance().duaList.size();

                int progress = (adjustedFirstVisiblePosition * 100) / totalItemCount;
                scrollProgressBar.setProgress(progress);
            }
        });


        // ------------------------------------------ Back To Home Btn

        goToHomeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // overridePendingTransition must be called right after finish to replace the exit
                // animation.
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
                    // A user tap passes showAdBool true, so pausing from this button may show an
                    // interstitial.
                    if (((c2.e_2) AppState.getInstance().adController).s()) {
                        setPlaybackState(false, true);
                    } else {
                        setPlaybackState(true, true);
                    }
                } catch (Exception e) {
                    throw new RuntimeException("PlayOrPause Btn Click Error " + e);
                }

            }
        });


        // Created once with the first list's context and reused by rewind and forward across
        // recreations.
        if (AppState.getInstance().adapter == null) {
            AppState.getInstance().adapter = new MediumSmoothScroller(AppState.getInstance().recyclerView.getContext());
        }


        duaBgThemeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                duaThemeSheet.show();
            }
        });


        duaMiniMenuOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                duaMiniMenuContent.setVisibility(View.GONE);
                duaMiniMenuOverlay.setVisibility(View.GONE);
            }
        });




        ayatRewindBtn.setOnClickListener(new PreviousAyatClickListener());
        ayatForwardBtn.setOnClickListener(new NextAyatClickListener());

        // Counter


        Context context = getBaseContext();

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

        _resetCancelBtn.setOnClickListener(new CloseDialogListener(_resetCounterDialog));
        _resetConfirmBtn.setOnClickListener(new ResetZikarListener(_resetCounterDialog));

        _showCounterBtn.setOnClickListener(new SlidePanelToggleListener(_showCounterBtn, _counterBodySm, _duaMiniMenuContent));
        _hideCounterBodyBtnSm.setOnClickListener(new HidePanelListener(_showCounterBtn, _counterBodySm, _duaMiniMenuContent));

        _incCounterBtnSm.setOnClickListener(new IncrementCounterListener(context));
        _decCounterBtnSm.setOnClickListener(new DecrementCounterOnClickListener(context));

        _resetCounterBtnSm.setOnClickListener(new ShowSettingsDialogListener(_resetCounterDialog));



        // New scrollers are made on every onCreate, but only the first PlaybackScrollTask is kept
        // in AppState. Later instances therefore reuse the scrollers and list captured by that
        // first task.
        final SlowSmoothScroller slowScroller = new SlowSmoothScroller(AppState.getInstance().recyclerView.getContext());
        final FastSmoothScroller fastScroller = new FastSmoothScroller(AppState.getInstance().recyclerView.getContext());


        if (AppState.getInstance().pendingTask == null) {
            Log.d("TAG", "onCreate: TRUE but I dont Know");
            // The task updates and posts the ActiveAyatEvent passed here, starting at ayat 0 and
            // position 100.
            PlaybackScrollTask newTask = new PlaybackScrollTask(AppState.getInstance().duaList, new ActiveAyatEvent(0, 100, false), fastScroller, slowScroller);
            AppState.getInstance().pendingTask = newTask;
        } else {
            Log.d("TAG", "onCreate: WTF Not Run");
        }




        try {

            // Of all these callbacks only K does anything; the rest are intentionally empty.
            a2_2.b_2 listener = new a2_2.b_2() {
                @Override
                public void V(s2_2 tracks) {

                }

                @Override
                public void X(a2_2.a_2 commands) {

                }

                @Override
                public void G(boolean b) {

                }

                // setPlaybackState sets dialogShown before a seek, which makes the next call skip
                // the pause and the ad. Every call leaves the flag false afterwards.
                @Override
                public void K(int reason) {
                    // 4: playback has ended
                    if (reason == 4 && AppState.getInstance().dialogShown == false) {
                        AppState.getInstance().dialogShown = false;

                        try {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        } catch (Exception e2) {
                        }

                        // showAdBool is false here because showInterstitialAd is called right
                        // after, so only one ad request is made.
                        setPlaybackState(false, false);
                        showInterstitialAd();
                    } else {
                        AppState.getInstance().dialogShown = false;
                    }

                }

                @Override
                public void l(v2.a_2 audioAttributes) {

                }

                @Override
                public void S(int reason, boolean playWhenReady) {

                }

                @Override
                public void h0(boolean isLoading) {

                }

                @Override
                public void k(h3.c_2 cues) {

                }

                @Override
                public void b0(c2.o playbackParameters) {

                }

                @Override
                public void e0(c2.o mediaMetadata) {

                }

                @Override
                public void y(int playbackState) {

                }

                @Override
                public void Q(List list) {

                }

                @Override
                public void J(int reason, boolean playWhenReady) {

                }

                @Override
                public void q(boolean isPlaying) {

                }

                @Override
                public void Z(int playbackSuppressionReason, int repeatMode) {

                }

                @Override
                public void O(int shuffleModeEnabled) {

                }

                @Override
                public void c0(e1_2 videoSize) {

                }

                @Override
                public void m() {

                }

                @Override
                public void p() {

                }

                @Override
                public void F(z1_2 error) {

                }

                @Override
                public void f0(int mediaItemTransitionReason, a2_2.c_2 oldPosition, a2_2.c_2 newPosition) {

                }

                @Override
                public void P() {

                }

                @Override
                public void H(c2.c1_2 mediaItem, int mediaItemTransitionReason) {

                }

                @Override
                public void t() {

                }

                @Override
                public void b(u3.p_2 mediaMetadata) {

                }

            };

            ((m0_2) AppState.getInstance().adController).l.a(listener);

        } catch (Exception e) {
            throw new RuntimeException("Failed to setOnCompletionListener ExoPlayer" + e);
        }


        // Registration comes last, so handlers only receive events once the views, dialogs and
        // prefs above exist.
        l8.c_2.b().j(this);
    }

    /**
     * true starts or resumes playback plus the scroll-sync loop; false stops both. showAdBool is
     * only used when pausing.
     */
    public final void setPlaybackState(Boolean isPlaying, Boolean showAdBool) {
        if (isPlaying) {
            try {
                // An ayatNumber above 0 means a chosen ayat to resume from. Its surahNumber is
                // passed to t as a playback position, in the same units PlaybackScrollTask
                // compares with getCurrentPosition.
                int startPos = AppState.getInstance().lastPosition.ayatNumber;

                if (startPos > 0) {
                    int currPlay = AppState.getInstance().lastPosition.surahNumber;
                    m0_2 player = (m0_2) AppState.getInstance().adController;
                    player.L();
                    int playResult = player.x.e(player.i(), true);
                    player.I(playResult, playResult == 1 ? 1 : 2, true);
                    // This sets the flag that the listener's K checks, so its next call does not
                    // pause or show an ad.
                    AppState.getInstance().dialogShown = true;

                    ((c2.e_2) AppState.getInstance().adController).t(currPlay);
                } else {
                    m0_2 player = (m0_2) AppState.getInstance().adController;
                    player.L();
                    int playResult = player.x.e(player.i(), true);
                    player.I(playResult, playResult == 1 ? 1 : 2, true);
                }

            } catch (Exception e) {
                throw new RuntimeException("Play Dua Failed || " + e);
            }

            // The first sync tick runs after 500 ms. The task reposts itself every 500 ms from
            // then on.
            AppState.getInstance().uiHandler.postDelayed(AppState.getInstance().pendingTask, 500);


            playOrPauseIcon.setImageResource(R.drawable.ic_pause);

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            // Pause it
            AppState.getInstance().uiHandler.removeCallbacks(AppState.getInstance().pendingTask);


            try {
                m0_2 player = (m0_2) AppState.getInstance().adController;
                player.L();
                player.I(player.x.e(player.i(), false), 1, false);
            } catch (Exception e2) {
                throw new RuntimeException("Failed to Pause ExoPlayer || " + e2);
            }


            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            playOrPauseIcon.setImageResource(R.drawable.ic_play_arrow);

            if (showAdBool) {
                showInterstitialAd();
            }

        }
    }

    /**
     * An ad is shown only when it is ready and AdEligibilityChecker allows it. On a first cold
     * start with swipeEnabled set, that first chance is spent without an ad: the flag is cleared
     * and dailyCount still goes up. Otherwise the overlay is shown, the ad is shown after 1250 ms
     * and the overlay is hidden after 5000 ms. Any exception, such as no ad object, means nothing
     * is shown.
     */
    public final void showInterstitialAd() {
        try {
            MaxInterstitialAd interstitialAd = HomeActivity.interstitialAd;
            if (interstitialAd.isReady() && AdEligibilityChecker.canShowAd()) {

                if (FirstLaunchChecker.isFirstColdStart(getBaseContext()) && AppState.getInstance().swipeEnabled) {
                    AppState.getInstance().swipeEnabled = false;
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
        // Each direction only acts from the opposite state, so repeated scroll callbacks in one
        // direction do not restart the animation.
        if (direction.equals("up") && Objects.equals(miniMenuState, "hide")) {
            // Animate the translationY property of duaMiniMenuContent to move it down by 500 pixels
            duaMiniMenuContent.animate().translationY(500).setDuration(250); // Animation duration: 250 milliseconds
            miniMenuState = "show";
        } else if (direction.equals("down") && Objects.equals(miniMenuState, "show")) {
            // Animate the translationY property of duaMiniMenuContent to bring it back to its original position
            duaMiniMenuContent.animate().translationY(0).setDuration(250); // Animation duration: 250 milliseconds
            miniMenuState = "hide";
        }
    }

    // ------------------------------------------------------------------------------------- End Animate Mini Menu -----------------------------------------

    public void goToSetting(View view) {
        try {
            MaxInterstitialAd interstitialAd = HomeActivity.interstitialAd;
            if (interstitialAd.isReady()) {

                if (AdEligibilityChecker.canShowAd()) {
                    Log.d("TAG", "showInterstitialAd: firstCOld: " + FirstLaunchChecker.isFirstColdStart(getBaseContext()) + " UTils:" + AppState.getInstance().swipeEnabled);
                    if (FirstLaunchChecker.isFirstColdStart(getBaseContext()) && AppState.getInstance().swipeEnabled) {
                        AppState.getInstance().swipeEnabled = false;
                        AppState.getInstance().dailyCount++;
                        startActivity(new Intent(this, SettingActivity.class));
                    } else {
                        // SettingActivity is not started in this branch. Only this activity, the
                        // "setting" marker and the target class are left in AppState.
                        interstitialAd.showAd();
                        AppState.getInstance().currentActivity = this;
                        AppState.getInstance().languageCode = "setting";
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
    public RelativeLayout counterBodySm;
    public ImageButton hideCounterBodyBtnSm;
    public RelativeLayout incCounterBtnSm;
    public ImageButton resetCounterBtnSm;
    public ImageButton decCounterBtnSm;
    public TextView counterTextSm;

    // -------------------------------------------------- End Counter ---------------------------------------------------
    public RelativeLayout playOrPauseBtn;
    public RelativeLayout ayatRewindBtn;
    public RelativeLayout ayatForwardBtn;
    public ImageView playOrPauseIcon;

    @Override
    public final void recreate() {
        super.recreate();
    }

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

    @Override
    public final void onDestroy() {
        Log.d("Message","onDestroy");
        super.onDestroy();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        Log.d("Message","onCreate");
        super.onCreate(savedInstanceState, persistentState);
    }

    @k_2
    public void onThemeChangeEvent(ThemeChangedEvent event) {
        Integer themeIndex2 = AppSettings.DEFAULT_COUNTER_THEME;
        String theme = event.theme;


        // Update the AppSettings Object
        AppSettings.setTheme(getBaseContext(), theme);

        // Restart the activity
        recreate();

        AppState.getInstance().listAdapter.notifyDataSetChanged();
    }


    @k_2
    public void onEvent(GenericEvent event) {
        Log.d("TAG", "onEvent: Event Fired");
        throw null;
    }


    @k_2
    public void onCountEvent(CounterEvent event){
    }

    @SuppressLint("DefaultLocale")
    @k_2
    public void onCountEventSm(CountEventSm event){
        // The count is padded to at least two digits: 7 shows as "07", and 123 stays "123".
        AppState.getInstance().pageIndex = event.count;

        counterTextSm.setText(String.format("%02d", AppState.getInstance().pageIndex));
    }

    @k_2
    public void onFreePremiumEnabledEvent(FreePremiumEnabledEvent event){
        // Dismissing the expired dialog runs its dismiss listener, which clears the
        // "freePremiumEnabled" boolean.
        freePremiumExpiredDialog.dismiss();
        DialogHolder.premiumDialogController.dialog.dismiss();
    }

    @k_2
    public void onIsPlayingEvent(IsPlayingEvent event){
        AppState.getInstance();
        throw null;
    }

    @k_2
    public void onShowedAdsListEvent(ShowedAdsListEvent event) {
        // Ids are stored as strings. The HashSet drops duplicates and loses order, and the set
        // replaces the previous "key" value. commit writes synchronously on the calling thread.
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

    @k_2
    public void onInterstitialAdPausedDuaEventChanged(InterstitialPausedEvent event){
        // showAd is false so that resuming or pausing around an interstitial never requests
        // another ad.
        setPlaybackState(event.shouldPlay, false);

    }


    @k_2
    public void onActiveAyatEvent(ActiveAyatEvent event){
        try {
            // Only rewind and forward set seekRequested. PlaybackScrollTask posts with it false,
            // so its own position updates never cause a seek.
            if (event.seekRequested) {
                ((c2.e_2) AppState.getInstance().adController).t(event.surahNumber);

            }
        } catch (Exception e){
            throw new RuntimeException("onActiveAyatEvent Failed " + e);
        }
    }

    @k_2
    public void onCounterThemeChangedEvent(CounterThemeSelectedEvent event){
    }

    @k_2
    public void onDuaThemeChangedEvent(CounterThemeListUpdatedEvent2 event){
        // The entry value must be a DuaTheme. The rule matches onCreate, but there is no fallback
        // for a bad entry here.
        DuaTheme themeEntry = (DuaTheme) event.entry.value;
        if (themeEntry.backgroundColor != null) {
            duaBackgroundImage.setVisibility(View.GONE);
        } else {
            duaBackgroundImage.setVisibility(View.VISIBLE);
            duaBackgroundImage.setImageResource(themeEntry.imageResId);
        }
    }

}
