/*
 * Holds process-wide state in static fields, plus a few view-related fields on a lazily created
 * single instance. The constructor gives defaults only to static fields that are still null, so
 * values set before the first getInstance call survive and a later construction changes nothing
 * already set. readDuaJson loads the bundled dua.json asset as a string.
 */
package app.settings;

import app.ayat.Ayat;
import app.ayat.AyatAdapter;

import com.google.android.exoplayer2.ExoPlayer;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSmoothScroller;

import java.io.InputStream;
import java.util.ArrayList;

import model.ActiveAyatEvent;

import ixvinex.soft.islamic.duaequnoot.MainActivity;
import ixvinex.soft.islamic.duaequnoot.SettingActivity;
import ixvinex.soft.islamic.duaequnoot.TasbeehActivity;

public final class AppState {
    public static Integer counterIndex;
    public static ArrayList<Long> timestamps;
    public static Integer smallCount;
    public static ArrayList<Ayat> duaList;
    public static Integer columnCount;
    public static Integer dailyCount;
    public static Boolean seekPending = Boolean.FALSE;
    public static Integer lastIndex = -1;
    public static Boolean fullScreen = Boolean.FALSE;
    public static ActiveAyatEvent lastPosition;
    /**
     * Unlike the statics, the instance fields belong to the object returned by getInstance and
     * start fresh with it.
     */
    public Boolean showSplash = Boolean.TRUE;
    public Boolean skipFirstAd = Boolean.TRUE;
    public static String deleteZikarId = null;
    public static Runnable pendingTask = null;
    public static AppState instance = null;
    public static Class<MainActivity> mainActivityClass = null;
    public static Class<SettingActivity> settingActivityClass = null;
    public static Class<TasbeehActivity> tasbeehActivityClass = null;
    public static String selectedZikarId = null;
    public static String nextScreen;
    public static Boolean vibrationEnabled = null;
    public static String alignment = null;
    public static String scriptLanguage = null;
    /**
     * Shared objects such as the player, the current activity, the typeface and the handler stay
     * null until other code assigns them; the constructor gives them no default.
     */
    public static ExoPlayer player = null;
    public static Activity currentActivity = null;
    public RecyclerView recyclerView = null;
    public static Boolean nightMode = null;
    public static Boolean hideBar = null;
    public static Boolean keepScreenOn = null;
    public static Boolean randomOrder = null;
    public LinearLayoutManager layoutManager = null;
    public LinearSmoothScroller smoothScroller = null;
    public AyatAdapter listAdapter = null;
    public static Boolean soundEnabled = null;
    public static Boolean counterLocked = null;
    public static Boolean showEnglish = null;
    public static Boolean showHindi = null;
    public static Boolean showUrdu = null;
    public static Boolean showCounter = null;
    public static Typeface typeface = null;
    public static Handler uiHandler = null;

    /**
     * Defaults include scriptLanguage "arabic", alignment "left", a columnCount of 3 and counters
     * at 0; showEnglish, showHindi, showUrdu, soundEnabled and vibrationEnabled start TRUE, while
     * nightMode, hideBar, keepScreenOn, randomOrder and showCounter start FALSE.
     */
    public AppState() {
        if (duaList == null) {
            duaList = new ArrayList<>();
        }
        if (scriptLanguage == null) {
            scriptLanguage = "arabic";
        }
        if (soundEnabled == null) {
            soundEnabled = Boolean.TRUE;
        }
        if (counterLocked == null) {
            counterLocked = Boolean.FALSE;
        }
        if (showEnglish == null) {
            showEnglish = Boolean.TRUE;
        }
        if (showHindi == null) {
            showHindi = Boolean.TRUE;
        }
        if (showUrdu == null) {
            showUrdu = Boolean.TRUE;
        }
        if (vibrationEnabled == null) {
            vibrationEnabled = Boolean.TRUE;
        }
        if (smallCount == null) {
            smallCount = 0;
        }
        if (counterIndex == null) {
            counterIndex = 0;
        }
        if (nightMode == null) {
            nightMode = Boolean.FALSE;
        }
        if (showCounter == null) {
            showCounter = Boolean.FALSE;
        }
        if (hideBar == null) {
            hideBar = Boolean.FALSE;
        }
        if (keepScreenOn == null) {
            keepScreenOn = Boolean.FALSE;
        }
        if (randomOrder == null) {
            randomOrder = Boolean.FALSE;
        }
        if (alignment == null) {
            alignment = "left";
        }
        // lastIndex and fullScreen already have field initializers, so these checks matter only if
        // other code has set them back to null.
        if (lastIndex == null) {
            lastIndex = -1;
        }
        if (fullScreen == null) {
            fullScreen = Boolean.FALSE;
        }
        if (lastPosition == null) {
            lastPosition = new ActiveAyatEvent(-1, 0);
        }
        if (dailyCount == null) {
            dailyCount = 0;
        }
        if (columnCount == null) {
            columnCount = 3;
        }
        if (timestamps == null) {
            timestamps = new ArrayList<>();
        }
    }

    public static AppState getInstance() {
        // The first call creates the instance and fills the static defaults; later calls return
        // that same object.
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public static String readDuaJson(MainActivity mainActivity) {
        String string = null;
        try {
            // The whole asset is read with one read call into a buffer sized by available(), then
            // decoded as UTF-8.
            InputStream inputStreamOpen = mainActivity.getAssets().open("dua.json");
            byte[] bArr = new byte[inputStreamOpen.available()];
            inputStreamOpen.read(bArr);
            inputStreamOpen.close();
            string = new String(bArr, "UTF-8");
            return string;
        } catch (Exception e) {
            Log.d("TAAAGGGGGGGGGG", "loadJSONFromAsset: " + e);
            return string;
        }
    }
}
