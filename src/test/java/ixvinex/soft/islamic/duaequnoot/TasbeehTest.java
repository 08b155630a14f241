/*
 * Drives the tasbeeh counter screen under Robolectric by the app's own route: each test reaches
 * TasbeehActivity through HomeActivity's Tasbeeh button, after setUp has called Fresh.start. setUp
 * makes the media shadow record every source the app plays into sounds, so played can check a raw
 * resource by its URI, and vibrated reads the shadow vibrator. Assertions read the stored zikar
 * list through AppSettings and the static selection in AppState, so they see what the screen
 * saved, not only what it shows. shown() packs counter text, total text and progress into one
 * string, which makes each expected state a single literal.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Vibrator;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import app.ayat.CounterThemeAdapter;
import app.settings.AppSettings;
import app.settings.AppState;
import dialogs.DialogHolder;
import model.ZikarItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TasbeehTest {
    /**
     * The application context, which is also what the activities use, so preferences and system
     * services read here match the app's.
     */
    Context context = RuntimeEnvironment.getApplication();
    List<DataSource> sounds = new ArrayList<>();
    TasbeehActivity t;

    @Before
    public void setUp() throws Exception {
        Fresh.start();
        // The provider is called for each data source the player is given, so sounds keeps every
        // source played since setUp.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo(500, 0);
        });
    }

    /** The tasbeeh screen as the app reaches it: HomeActivity's Tasbeeh button. */
    TasbeehActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.goToTasbeehButton.performClick();
        // The intent recorded from the button click starts TasbeehActivity, so it gets the same
        // extras the app would pass.
        t = Robolectric.buildActivity(TasbeehActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        return t;
    }

    String shown() {
        // The progress value is truncated: 2 of 34 is 5.9% and shows as 5, and 1 of 34 shows as 2.
        return t.counterText.getText() + " " + t.totCounterTxt.getText() + " " + t.counterProgressBar.getProgress();
    }

    boolean played(int raw) {
        return sounds.contains(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + raw));
    }

    long vibrated() {
        // getMilliseconds gives the duration of the last vibrate call, not a running total.
        return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
    }

    int buttonColor() {
        // This cast throws if the button's background is not a GradientDrawable.
        return ((GradientDrawable) t.incCounterBtn.getBackground()).getColor().getDefaultColor();
    }

    RecyclerView.ViewHolder zikarRow(int position) throws Exception {
        t.zikarParent.performClick();
        Fresh.run(200);
        // findViewHolderForAdapterPosition gives null for a row that has not been laid out, so the
        // row is read only after the list dialog is opened and Fresh.run(200) has run.
        return t.zikarsRecView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void opensOnTheSelectedZikar() {
        open();
        ZikarItem selected = AppSettings.getZikars(context).get(1);
        assertEquals(selected.text, t.tasbeehTxt.getText().toString());
        // Zikar 1's limit is 34, and the counter starts at 0.
        assertEquals("0/34", t.zikarLimitTxt.getText().toString());
        assertEquals("0 0/34 0", shown());
    }

    @Test
    public void plusMinusResetAndLock() {
        open();
        t.incCounterBtn.performClick();
        t.incCounterBtn.performClick();
        assertEquals("2 2/34 5", shown());
        t.decCounterBtn.performClick();
        assertEquals("1 1/34 2", shown());
        t.resetCounterBtn.performClick();
        // Reset only asks at first; the count is cleared by the confirm button.
        assertTrue(t.resetCounterDialogLg.isShowing());
        t.confirmResetBtn.performClick();
        assertEquals("0 0/34 0", shown());
        assertFalse(t.resetCounterDialogLg.isShowing());
        t.toggleLockBtn.performClick();
        // The lock turns off minus and reset; plus is not checked here.
        assertFalse(t.decCounterBtn.isEnabled());
        assertFalse(t.resetCounterBtn.isEnabled());
        assertEquals(R.drawable.ic_baseline_lock_24, shadowOf(t.lockIcon.getDrawable()).getCreatedFromResId());
        t.toggleLockBtn.performClick();
        assertTrue(t.decCounterBtn.isEnabled());
    }

    @Test
    public void reachingTheLimitCompletesAndMovesToTheNextZikar() {
        open();
        // 33 counts stay one short of the 34 limit, so the completion sound must not have played
        // yet.
        for (int i = 0; i < 33; i++) {
            t.incCounterBtn.performClick();
        }
        assertFalse(played(R.raw.complete));
        t.incCounterBtn.performClick();
        assertEquals("Zikar Completed", ShadowToast.getTextOfLatestToast());
        assertTrue(played(R.raw.complete));
        // The 1400 ms reading comes from the completing count, since vibrated reports only the
        // last vibration.
        assertEquals(1400, vibrated());
        ZikarItem next = AppSettings.getZikars(context).get(2);
        assertEquals(next.id, AppState.selectedZikarId);
        assertEquals(next.text, t.tasbeehTxt.getText().toString());
        assertEquals("0 0/34 0", shown());
        // The next zikar shows its own limit: b (34) completes into c (33).
        for (int i = 0; i < 34; i++) {
            t.incCounterBtn.performClick();
        }
        assertEquals("0/33", t.zikarLimitTxt.getText().toString());
        assertEquals("0 0/33 0", shown());
    }

    @Test
    public void soundAndVibrationTogglesSwitchIconsAndWhatACountDoes() {
        open();
        t.incCounterBtn.performClick();
        assertTrue(played(R.raw.counterbeep));
        // An ordinary count beeps and vibrates for 75 ms while both toggles are on.
        assertEquals(75, vibrated());
        t.toggleSoundBtn.performClick();
        t.toggleVibrationBtn.performClick();
        assertEquals(R.drawable.ic_volume_off, shadowOf(t.soundIcon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.ic_vibration_disabled, shadowOf(t.vibrationIcon.getDrawable()).getCreatedFromResId());
        // The recorded sources are cleared and the vibration cancelled, so the checks below see
        // only the next count.
        sounds.clear();
        ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).cancel();
        t.incCounterBtn.performClick();
        assertFalse(played(R.raw.counterbeep));
        // With vibration off, the count must not start a new vibration after the cancel above.
        assertFalse(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void counterThemeSheetRecoloursAndLockedThemesAskForPremium() {
        open();
        t.togglePaletteBtn.performClick();
        assertTrue(t.counterThemeSheet.isShowing());
        CounterThemeAdapter themes = t.counterThemeAdapter;
        assertEquals(6, themes.getItemCount());
        // The holder is created and bound by hand at position 2, with no layout pass, and is then
        // clicked directly.
        RecyclerView.ViewHolder holder = themes.onCreateViewHolder(t.counterThemesRecyclerView, 0);
        themes.onBindViewHolder(holder, 2);
        ((CounterThemeAdapter.CounterThemeViewHolder) holder).cardView.performClick();
        // Without premium, theme 2 opens the premium dialog and the plus button keeps theme 0's
        // colour, 0xFF00796B.
        assertTrue(DialogHolder.premiumDialogController.dialog.isShowing());
        assertEquals(0xFF00796B, buttonColor());

        // Storing the current time as freePremiumTime in the Premium preferences is enough for the
        // same click to apply theme 2.
        context.getSharedPreferences("Premium", 0).edit().putLong("freePremiumTime", System.currentTimeMillis()).commit();
        ((CounterThemeAdapter.CounterThemeViewHolder) holder).cardView.performClick();
        assertEquals(0xFF6A1B9A, buttonColor());
        assertEquals(View.VISIBLE, t.counterBgImg.getVisibility());
        // Rebinding the same holder to position 0 and clicking it restores the default colour and
        // hides the background image again.
        themes.onBindViewHolder(holder, 0);
        ((CounterThemeAdapter.CounterThemeViewHolder) holder).cardView.performClick();
        assertEquals(0xFF00796B, buttonColor());
        assertEquals(View.GONE, t.counterBgImg.getVisibility());
    }

    @Test
    public void zikarListSelectsEditsAndClears() throws Exception {
        open();
        ZikarAdapter.ZikarViewHolder row = (ZikarAdapter.ZikarViewHolder) zikarRow(3);
        // Ticking row 3 selects that zikar, shows its limit of 33 and closes the list dialog.
        row.checkBox.performClick();
        ZikarItem third = AppSettings.getZikars(context).get(3);
        assertEquals(third.id, AppState.selectedZikarId);
        assertEquals(third.text, t.tasbeehTxt.getText().toString());
        assertEquals("0/33", t.zikarLimitTxt.getText().toString());
        assertFalse(t.zikarListDialog.isShowing());

        // The list was rebuilt by the tick: a row's fields now write only to the zikar it shows.
        ArrayList<ZikarItem> before = AppSettings.getZikars(context);
        row = (ZikarAdapter.ZikarViewHolder) zikarRow(4);
        row.textEdit.requestFocus();
        row.textEdit.setText("Subhan");
        row.limitEdit.requestFocus();
        row.limitEdit.setText("12");
        // The stored list already shows both edits, so they are written as they are typed, without
        // the save button.
        ArrayList<ZikarItem> after = AppSettings.getZikars(context);
        assertEquals("Subhan", after.get(4).text);
        assertEquals(12, (int) after.get(4).count);
        // Every other row keeps its text and count, so the edits reached only index 4.
        for (int i = 0; i < after.size(); i++) {
            if (i != 4) {
                assertEquals(before.get(i).text + "/" + before.get(i).count, after.get(i).text + "/" + after.get(i).count);
            }
        }

        // A long press on save resets the list shown to the built-in entries, and only the list.
        AppSettings.setTheme(context, "dark");
        t.zikarListSaveBtn.performLongClick();
        assertEquals("dark", AppSettings.getTheme(context));
        // before was read ahead of the edits, so its index 4 holds the built-in entry that the
        // long press brings back in the adapter.
        assertEquals(before.get(4).text + "/" + before.get(4).count, t.zikarAdapter.items.get(4).text + "/" + t.zikarAdapter.items.get(4).count);
    }

    @Test
    public void aOneEntryListOpensAndCompletesOnThatZikar() {
        // A stored list with one zikar and a limit of 2, written as JSON under zikars in
        // APP_SETTING_PREFS.
        context.getSharedPreferences("APP_SETTING_PREFS", 0).edit().putString("zikars", "[{\"id\":\"z\",\"text\":\"Subhan\",\"count\":2,\"adding\":false}]").commit();
        open();
        assertEquals("Subhan", t.tasbeehTxt.getText().toString());
        t.incCounterBtn.performClick();
        t.incCounterBtn.performClick();
        assertEquals("Zikar Completed", ShadowToast.getTextOfLatestToast());
        // With no other zikar to move to, completion stays on z and returns the counter to 0.
        assertEquals("0 0/2 0", shown());
    }

    @Test
    public void deleteAsksAndKeepsTheLastZikar() throws Exception {
        open();
        ZikarAdapter.ZikarViewHolder row = (ZikarAdapter.ZikarViewHolder) zikarRow(1);
        String deleted = AppSettings.getZikars(context).get(1).id;
        row.textEdit.requestFocus();
        // dragButton asks for confirmation rather than deleting at once.
        row.dragButton.performClick();
        assertTrue(DialogHolder.confirmDelete.isShowing());
        t.confirmDeleteBtn.performClick();
        // The built-in list of 7 drops to 6.
        assertEquals(6, AppSettings.getZikars(context).size());
        assertTrue(AppSettings.getZikars(context).stream().noneMatch(z -> z.id.equals(deleted)));
        // The deleted zikar was the selected one, so the selection passes to the entry that now
        // sits at index 1.
        assertEquals(AppSettings.getZikars(context).get(1).id, AppState.selectedZikarId);

        while (AppSettings.getZikars(context).size() > 2) {
            // Setting AppState.deleteZikarId and confirming skips the dialog and deletes the entry
            // at index 1 each round.
            AppState.deleteZikarId = AppSettings.getZikars(context).get(1).id;
            t.confirmDeleteBtn.performClick();
        }
        AppState.deleteZikarId = AppSettings.getZikars(context).get(1).id;
        t.confirmDeleteBtn.performClick();
        // With 2 entries left the delete is refused, the count stays at 2 and the "last zikar"
        // toast is shown.
        assertEquals(2, AppSettings.getZikars(context).size());
        assertEquals("Last Zikar cannot be deleted.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addDialogRefusesEmptyFieldsAndAddsAZikar() throws Exception {
        open();
        // Row 0 of the list holds the add card.
        ZikarAdapter.ZikarViewHolder add = (ZikarAdapter.ZikarViewHolder) zikarRow(0);
        add.addCard.performClick();
        assertTrue(DialogHolder.addZikar.isShowing());
        t.addZikarConfirmBtn.performClick();
        assertEquals(View.VISIBLE, t.addZikarErrorMsgParent.getVisibility());
        assertEquals("Zikar Name Cannot be Null", t.addZikarErrorMsgTxt.getText().toString());
        t.addZikarNameEditTxt.setText("Alhamdulillah");
        t.addZikarConfirmBtn.performClick();
        // Once the name is given, an empty limit gives the next error.
        assertTrue(t.addZikarErrorMsgTxt.getText().toString().startsWith("Zikar Limit Cannot be"));
        t.addZikarLimitEditTxt.setText("21");
        t.addZikarConfirmBtn.performClick();
        assertFalse(DialogHolder.addZikar.isShowing());
        ArrayList<ZikarItem> zikars = AppSettings.getZikars(context);
        // The new zikar is added after the 7 built-in entries, at index 7.
        assertEquals(8, zikars.size());
        assertEquals("Alhamdulillah", zikars.get(7).text);
        assertEquals(21, (int) zikars.get(7).count);
    }

    @Test
    public void hideButtonClosesTheScreen() {
        open();
        t.hideCounterBodyBtn.performClick();
        // The hide button finishes the activity rather than only hiding part of its body.
        assertTrue(t.isFinishing());
    }
}
