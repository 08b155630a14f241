/*
 * Robolectric tests of the dua screen, MainActivity, and its audio player. Each test resets
 * process state with Fresh.start, writes any preferences it needs, then builds the activity
 * through open, so onCreate reads those values. The tests reach shared state through AppState
 * statics: the list adapter and layout manager, the player, the active ayat in lastPosition and
 * the pending highlight task. They check it alongside the views that MainActivity exposes. Rows
 * are bound on demand with Fresh.bind, and time passes only when Fresh.run or Fresh.until drives
 * the main looper.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ayat.Ayat;
import app.ayat.AyatAdapter;
import app.ayat.ThemeAdapter;
import app.settings.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DuaScreenTest {
    /**
     * The Robolectric application; preferences written through it are the ones the activity reads
     * when it is built.
     */
    Context context = RuntimeEnvironment.getApplication();
    /**
     * Set by open; icon and screenKeptOn read it, so each test calls open before using them.
     */
    MainActivity dua;

    @Before
    public void setUp() throws Exception {
        Fresh.start();
    }

    MainActivity open() {
        // setup takes the activity through create, start, resume and visible, so the list and
        // player exist when open returns.
        dua = Robolectric.buildActivity(MainActivity.class).setup().get();
        return dua;
    }

    int icon() {
        // Gives the drawable resource the icon was made from, so assertions compare it with
        // R.drawable ids.
        return shadowOf(dua.playOrPauseIcon.getDrawable()).getCreatedFromResId();
    }

    boolean screenKeptOn() {
        // Nonzero only while FLAG_KEEP_SCREEN_ON is among the window's flags.
        return (dua.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void listLoadsEachRowKindWithChosenTranslationsAndFontSize() {
        SharedPreferences.Editor prefs = context.getSharedPreferences("APP_SETTING_PREFS", 0).edit();
        // commit writes synchronously, and it runs before open, so the activity's first load sees
        // both translations on and font size 34.
        prefs.putBoolean("showEngTranslation", true).putBoolean("showPersianTranslation", true).putInt("fontSize", 34).commit();
        open();
        assertEquals(10, AppState.duaList.size());
        assertEquals(10, AppState.getInstance().listAdapter.getItemCount());

        // Row 0 is the title: it uses parentLayout but hides the English line, even though English
        // translation is switched on above.
        AyatAdapter.AyatViewHolder title = Fresh.bind(0);
        assertEquals(View.VISIBLE, title.parentLayout.getVisibility());
        assertEquals("عنوان الدعاء", title.arabicText.getText().toString());
        assertEquals(View.GONE, title.englishText.getVisibility());

        // One holder layout serves every row kind by visibility: a header shows headParent and
        // hides the verse layout.
        AyatAdapter.AyatViewHolder header = Fresh.bind(1);
        assertEquals(View.VISIBLE, header.headParent.getVisibility());
        assertEquals(View.GONE, header.parentLayout.getVisibility());
        assertEquals("About this dua", header.headText.getText().toString());

        AyatAdapter.AyatViewHolder info = Fresh.bind(2);
        assertEquals(View.VISIBLE, info.infoParent.getVisibility());
        assertEquals("Placeholder information row", info.infoText.getText().toString());

        AyatAdapter.AyatViewHolder verse = Fresh.bind(3);
        assertEquals(View.VISIBLE, verse.parentLayout.getVisibility());
        // The <u> tags are stripped and their text underlined.
        assertEquals("نص عربي ١", verse.arabicText.getText().toString());
        assertEquals(View.VISIBLE, verse.englishText.getVisibility());
        assertEquals("English translation 1", verse.englishText.getText().toString());
        assertEquals(View.VISIBLE, verse.persianText.getVisibility());
        assertEquals(View.GONE, verse.urduText.getVisibility());
        assertEquals(View.GONE, verse.hindiText.getVisibility());
        // scaledDensity turns sp into pixels, so the stored size 34 is expected as 34 × sp pixels,
        // while the English line is expected at 22 sp.
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(34 * sp, verse.arabicText.getTextSize(), 0.01);
        assertEquals(22 * sp, verse.englishText.getTextSize(), 0.01);
        // Passes when no dialog was shown, or the last one shown is closed.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty() || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void paperThemesBindRowsWithTheirTextColour() {
        // A premium grant stamped now, as in HomeTest's reward test, so this test runs with
        // premium active while theme position 3 is stored.
        context.getSharedPreferences("Premium", 0).edit().putLong("freePremiumTime", System.currentTimeMillis()).commit();
        context.getSharedPreferences("APP_SETTING_PREFS", 0).edit().putInt("activeDuaThemePosition", 3).commit();
        open();
        AyatAdapter.AyatViewHolder verse = Fresh.bind(4);
        // Theme 3 colours the Arabic text 0xFFF5F5F5, and its background image is shown.
        assertEquals(0xFFF5F5F5, verse.arabicText.getCurrentTextColor());
        assertEquals(View.VISIBLE, dua.duaBackgroundImage.getVisibility());
    }

    @Test
    public void readMoreExpandsAndCollapsesTheHeaderBody() {
        open();
        AyatAdapter.AyatViewHolder header = Fresh.bind(1);
        assertEquals("Read More...", header.readMoreText.getText().toString());
        // Collapsed, the header body shows 1 line; expanded, it shows 100.
        assertEquals(1, header.bodyText.getMaxLines());
        header.headParent.performClick();
        // The new holder already shows Hide, so the expanded state lives in the adapter or its
        // data and not only in the clicked holder's views.
        header = Fresh.bind(1);
        assertEquals("Hide", header.readMoreText.getText().toString());
        assertEquals(100, header.bodyText.getMaxLines());
        // The click on the first holder still toggles row 1, which collapses it again.
        header.headParent.performClick();
        assertEquals("Read More...", Fresh.bind(1).readMoreText.getText().toString());
        // A header with an empty body has no Read More.
        assertEquals(View.GONE, Fresh.bind(9).readMoreText.getVisibility());
    }

    @Test
    public void playRunsTheAudioToItsEndAndTheIconFollows() throws Exception {
        open();
        assertEquals(R.drawable.ic_play_arrow, icon());
        dua.playOrPauseBtn.performClick();
        assertEquals(R.drawable.ic_pause, icon());
        assertTrue(screenKeptOn());
        assertTrue(AppState.player.getPlayWhenReady());
        // Waits, in 100 ms looper steps, until the player reports STATE_ENDED; run(200) then gives
        // the main thread two more steps to react to the end.
        Fresh.until(() -> AppState.player.getPlaybackState() == Player.STATE_ENDED);
        Fresh.run(200);
        assertEquals(R.drawable.ic_play_arrow, icon());
        assertFalse(screenKeptOn());
        assertFalse(AppState.player.getPlayWhenReady());
    }

    @Test
    public void pauseStopsThePlayingAudio() throws Exception {
        open();
        // With REPEAT_MODE_ONE the audio loops and never reaches STATE_ENDED, so isPlaying stays
        // true while the test waits and clicks.
        AppState.player.setRepeatMode(Player.REPEAT_MODE_ONE);
        dua.playOrPauseBtn.performClick();
        Fresh.until(() -> AppState.player.isPlaying());
        dua.playOrPauseBtn.performClick();
        assertFalse(AppState.player.isPlaying());
        assertEquals(R.drawable.ic_play_arrow, icon());
        assertFalse(screenKeptOn());
    }

    @Test
    public void playbackHighlightsAndScrollsToTheAyatAtThePosition() throws Exception {
        open();
        AppState.player.setRepeatMode(Player.REPEAT_MODE_ONE);
        // Seeks before playing, so playback starts inside the verses instead of at zero.
        AppState.player.seekTo(7500);
        dua.playOrPauseBtn.performClick();
        Fresh.until(() -> AppState.player.isPlaying());
        // The looper is still, so the player's position as the main thread sees it stays put.
        // The host plays instantly, so wait for a position in the verses (1000 to 19000 ms).
        for (int i = 0; i < 500 && (AppState.player.getCurrentPosition() < 1000
                || AppState.player.getCurrentPosition() >= 19000 || !AppState.player.isPlaying()); i++) {
            // run(20) still makes one pass of 100 ms of looper time, so the loop covers at most
            // 500 × 100 ms = 50 s of looper time.
            Fresh.run(20);
        }
        long position = AppState.player.getCurrentPosition();
        Fresh.bind(0);
        // An impossible ayat, so the value read after the task runs can only have been written by
        // the task.
        AppState.lastPosition = new model.ActiveAyatEvent(-1, -1);
        // Runs the highlight task directly on the test thread instead of waiting for it to be
        // posted.
        AppState.pendingTask.run();
        int active = AppState.lastPosition.ayatNumber;
        Ayat ayat = AppState.duaList.get(active);
        // The active ayat is the last one starting at or before the position: at 8000 ms, row 5
        // starts at 7000 and row 6 at 10000, so row 5 is chosen.
        assertTrue(ayat.startPosition <= position && position <= AppState.duaList.get(active + 1).startPosition);
        assertTrue(AppState.getInstance().layoutManager.isSmoothScrolling());
        // The active row is bound with white Arabic text.
        assertEquals(0xFFFFFFFF, Fresh.bind(active).arabicText.getCurrentTextColor());
    }

    @Test
    public void tappingAVerseSeeksAndRewindForwardStepOneAyat() throws Exception {
        open();
        AyatAdapter.AyatViewHolder verse = Fresh.bind(5);
        // Tapping verse row 5 makes it active and seeks to its start, 7000 ms.
        verse.parentLayout.performClick();
        assertEquals(5, AppState.lastPosition.ayatNumber);
        assertEquals(7000, AppState.player.getCurrentPosition());

        // Forward steps one ayat to row 6 at 10000 ms; the two rewinds then step 6 → 5 → 4, which
        // ends at 4000 ms.
        dua.ayatForwardBtn.performClick();
        assertEquals(6, AppState.lastPosition.ayatNumber);
        assertEquals(10000, AppState.player.getCurrentPosition());
        assertTrue(AppState.getInstance().layoutManager.isSmoothScrolling());
        dua.ayatRewindBtn.performClick();
        dua.ayatRewindBtn.performClick();
        assertEquals(4, AppState.lastPosition.ayatNumber);
        assertEquals(4000, AppState.player.getCurrentPosition());

        // The title bound into that verse's recycled row does not activate the verse.
        AppState.getInstance().listAdapter.onBindViewHolder(verse, 0);
        // The holder now shows the title, whose click leaves the active ayat at 4.
        verse.parentLayout.performClick();
        assertEquals(4, AppState.lastPosition.ayatNumber);
    }

    @Test
    public void progressBarFollowsScrollingAndTheMiniMenuSlides() throws Exception {
        open();
        Fresh.run(1600);
        RecyclerView list = AppState.getInstance().recyclerView;
        list.scrollBy(0, 400);
        // With 10 rows the expected progress is (first + 8) × 100 / 10 in integer division: first
        // 1 gives 90, first 2 gives 100.
        int first = AppState.getInstance().layoutManager.findFirstVisibleItemPosition();
        assertEquals((first + 8) * 100 / 10, dua.scrollProgressBar.getProgress());
        // The first scroll down already moves the menu away.
        assertEquals("hide", dua.miniMenuState);
        // Three 100 ms steps let the slide finish; the hidden menu sits 500 pixels down.
        Fresh.run(300);
        assertEquals(500, dua.duaMiniMenuContent.getTranslationY(), 0.01);
        // The state flips with each change of direction: scrolling up shows the menu, and
        // scrolling down again hides it.
        list.scrollBy(0, -100);
        assertEquals("show", dua.miniMenuState);
        list.scrollBy(0, 100);
        assertEquals("hide", dua.miniMenuState);
    }

    @Test
    public void duaThemeSheetChangesTheBackground() throws Exception {
        // Premium is granted first: in HomeTest, a click on theme 1 without premium opens the
        // premium dialog instead.
        context.getSharedPreferences("Premium", 0).edit().putLong("freePremiumTime", System.currentTimeMillis()).commit();
        open();
        dua.findViewById(R.id.duaBgThemeBtn).performClick();
        assertTrue(dua.duaThemeSheet.isShowing());
        ThemeAdapter themes = dua.themeAdapter;
        assertEquals(4, themes.getItemCount());
        // The test creates and binds its own holder, then rebinds the same holder to position 0,
        // so each click acts on the position bound last.
        RecyclerView.ViewHolder holder = themes.onCreateViewHolder(dua.themesRecyclerView, 0);
        themes.onBindViewHolder(holder, 1);
        ((ThemeAdapter.ThemeViewHolder) holder).cardView.performClick();
        assertEquals(View.VISIBLE, dua.duaBackgroundImage.getVisibility());
        // Theme 1 shows background1; theme 0 hides the background image.
        assertEquals(R.drawable.background1, shadowOf(dua.duaBackgroundImage.getDrawable()).getCreatedFromResId());
        themes.onBindViewHolder(holder, 0);
        ((ThemeAdapter.ThemeViewHolder) holder).cardView.performClick();
        assertEquals(View.GONE, dua.duaBackgroundImage.getVisibility());
    }

    @Test
    public void smallCounterCountsAndResetsThroughTheDialog() throws Exception {
        open();
        dua.showCounterBtn.performClick();
        dua.incCounterBtnSm.performClick();
        dua.incCounterBtnSm.performClick();
        // The small counter pads to two digits: two taps give "02".
        assertEquals("02", dua.counterTextSm.getText().toString());
        dua.decCounterBtnSm.performClick();
        assertEquals("01", dua.counterTextSm.getText().toString());
        dua.resetCounterBtnSm.performClick();
        assertTrue(dua.resetCounterDialog.isShowing());
        // Confirming resets the count to "00" and closes the dialog.
        dua.resetConfirmBtn.performClick();
        assertEquals("00", dua.counterTextSm.getText().toString());
        assertFalse(dua.resetCounterDialog.isShowing());
        // Hiding the counter body is only checked to run without throwing.
        dua.hideCounterBodyBtnSm.performClick();
    }

    @Test
    public void backReturnsHomeAndSettingsControlOpensSettings() {
        open();
        ViewGroup header = (ViewGroup) dua.appNameHeaderTxt.getParent();
        // The settings control is the last child of the header that holds the app name.
        View settings = header.getChildAt(header.getChildCount() - 1);
        assertEquals("Settings", ((TextView) settings).getText().toString());
        settings.performClick();
        // The started Intent is recorded by the shadow activity rather than launched.
        assertEquals(SettingActivity.class.getName(), shadowOf(dua).getNextStartedActivity().getComponent().getClassName());
        dua.goToHomeBtn.performClick();
        // Going home finishes the dua screen instead of starting another activity.
        assertTrue(dua.isFinishing());
    }
}
