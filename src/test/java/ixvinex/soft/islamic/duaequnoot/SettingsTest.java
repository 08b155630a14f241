/*
 * Robolectric tests of SettingActivity, reached as the app reaches it: from the dua screen's
 * settings control, whose Intent is replayed into the new activity. Each setting is checked three
 * ways: the widget's own state and preview, the value stored in APP_SETTING_PREFS, and how a dua
 * list row binds afterwards through Fresh.bind. Calling Fresh.start mid-test clears statics but
 * keeps SharedPreferences, which mimics a restart. This lets the tests check that screens built
 * afterwards read the saved choices.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.Function;

import app.ayat.AyatAdapter;
import app.ayat.FontFamilyAdapter;
import app.settings.AppSettings;
import app.settings.AppState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    Context context = RuntimeEnvironment.getApplication();
    MainActivity dua;

    @Before
    public void setUp() throws Exception {
        Fresh.start();
    }

    /** The settings screen as the app reaches it: through the dua screen's settings control. */
    SettingActivity openFromDua() {
        dua = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fresh.bind(4);
        // goToSetting is called directly with a null view; the Intent it started is then used to
        // build the settings screen, so any extras arrive too.
        dua.goToSetting(null);
        Intent intent = shadowOf(dua).getNextStartedActivity();
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    @Test
    public void themeRadioButtonsSaveTheThemeTheScreenThenUses() {
        SettingActivity settings = openFromDua();
        // With nothing saved, system default is the checked theme.
        assertTrue(settings.systemDefaultThemeRadioButton.isChecked());
        // setChecked fires the listener, which saves "dark" without any click.
        settings.darkThemeRadioButton.setChecked(true);
        assertEquals("dark", AppSettings.getTheme(context));
        // A new settings screen reads the saved theme: its dark radio button is checked and
        // bgPrimary resolves to 0xFF121212.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(again.darkThemeRadioButton.isChecked());
        TypedValue value = new TypedValue();
        again.getTheme().resolveAttribute(R.attr.bgPrimary, value, true);
        assertEquals(0xFF121212, value.data);
        again.systemDefaultThemeRadioButton.setChecked(true);
        // System default is saved as "system_default_theme".
        assertEquals("system_default_theme", AppSettings.getTheme(context));
    }

    @Test
    public void fontSizeBarUpdatesPreviewSavesAndTheListUsesIt() {
        SettingActivity settings = openFromDua();
        // Progress 12 gives 32: the preview, the stored size and a newly bound list row all follow
        // without reopening the dua screen.
        settings.seekBarFS.setProgress(12);
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(32 * sp, settings.fontSizePreview.getTextSize(), 0.01);
        assertEquals(32, (int) AppSettings.getFontSize(context));
        assertEquals(32 * sp, Fresh.bind(4).arabicText.getTextSize(), 0.01);
    }

    @Test
    public void eachTranslationCheckboxSavesShowsItsPreviewAndTheListFollowsAfterARestart() throws Exception {
        SettingActivity s = openFromDua();
        // Each case holds a checkbox, its preview line, its preference key and the accessor for
        // the matching line in a list row; Object[] holds the mixed types, so each use casts.
        Object[][] cases = {
            {s.engTranslationCheckBox, s.engTranslationPreviewText, "showEngTranslation", (Function<AyatAdapter.AyatViewHolder, TextView>) h -> h.englishText},
            {s.engTranslitCheckBox, s.engTranslitPreviewText, "showEngTransliteration", (Function<AyatAdapter.AyatViewHolder, TextView>) h -> h.englishTransliterationText},
            {s.urduTranslationCheckBox, s.urduTranslationPreviewText, "showUrduTranslation", (Function<AyatAdapter.AyatViewHolder, TextView>) h -> h.urduText},
            {s.urduHindiRomanCheckBox, s.urduHindiRomanPreviewText, "showUrduHindiRoman", (Function<AyatAdapter.AyatViewHolder, TextView>) h -> h.romanText},
            {s.hindiTranslationCheckBox, s.hindiTranslationPreviewText, "showHindiTranslation", (Function<AyatAdapter.AyatViewHolder, TextView>) h -> h.hindiText},
            {s.hindiTranslitCheckBox, s.hindiTranslitPreviewText, "showHindiTransliteration", (Function<AyatAdapter.AyatViewHolder, TextView>) h -> h.hindiTransliterationText},
            {s.persianTranslationCheckBox, s.persianTranslationPreviewText, "showPersianTranslation", (Function<AyatAdapter.AyatViewHolder, TextView>) h -> h.persianText},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Function<AyatAdapter.AyatViewHolder, TextView> line = (Function<AyatAdapter.AyatViewHolder, TextView>) c[3];
            // Each preview starts hidden before its checkbox is checked.
            assertEquals(View.GONE, ((TextView) c[1]).getVisibility());
            ((CheckBox) c[0]).setChecked(true);
            // The key is passed as the assertion message, so a failure names the translation.
            assertEquals((String) c[2], View.VISIBLE, ((TextView) c[1]).getVisibility());
            assertTrue((String) c[2], context.getSharedPreferences("APP_SETTING_PREFS", 0).getBoolean((String) c[2], false));
            // A row bound right after the change already shows the line.
            assertEquals((String) c[2], View.VISIBLE, line.apply(Fresh.bind(4)).getVisibility());
        }
        // A restart: new screens read the saved choices.
        Fresh.start();
        // The dua screen is built again, so the rows bound below come from a list made after the
        // restart.
        Robolectric.buildActivity(MainActivity.class).setup();
        SettingActivity restarted = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(restarted.persianTranslationCheckBox.isChecked());
        assertEquals(View.VISIBLE, restarted.persianTranslationPreviewText.getVisibility());
        AyatAdapter.AyatViewHolder verse = Fresh.bind(4);
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            Function<AyatAdapter.AyatViewHolder, TextView> line = (Function<AyatAdapter.AyatViewHolder, TextView>) c[3];
            // All seven translation lines stay on after the restart.
            assertEquals((String) c[2], View.VISIBLE, line.apply(verse).getVisibility());
        }
        // Unchecking hides both the preview and the row line at once.
        restarted.hindiTranslationCheckBox.setChecked(false);
        assertEquals(View.GONE, restarted.hindiTranslationPreviewText.getVisibility());
        assertEquals(View.GONE, Fresh.bind(4).hindiText.getVisibility());
    }

    @Test
    public void arabicFontListMarksTheChoiceAndTheListUsesIt() {
        SettingActivity settings = openFromDua();
        FontFamilyAdapter fonts = settings.fontFamiliesAdapter;
        // Four Arabic fonts are offered.
        assertEquals(4, fonts.getItemCount());
        RecyclerView.ViewHolder holder = fonts.onCreateViewHolder(settings.fontFamiliesList, 0);
        fonts.onBindViewHolder(holder, 1);
        FontFamilyAdapter.FontFamilyViewHolder row = (FontFamilyAdapter.FontFamilyViewHolder) holder;
        assertEquals(View.GONE, row.checkIc.getVisibility());
        row.fontFamilyParent.performClick();
        // The click makes the font at position 1 the shared typeface, as the same instance.
        assertSame(AppSettings.fontFamilies.get(1).typeface, AppState.typeface);
        fonts.onBindViewHolder(holder, 1);
        // Rebinding marks only the chosen row: position 1 shows the check and position 2 hides it.
        assertEquals(View.VISIBLE, row.checkIc.getVisibility());
        fonts.onBindViewHolder(holder, 2);
        assertEquals(View.GONE, row.checkIc.getVisibility());
        // List rows use the same typeface instance.
        assertSame(AppState.typeface, Fresh.bind(4).arabicText.getTypeface());
    }

    @Test
    public void linksSendTheirIntentsAndAboutOpensAndCloses() {
        SettingActivity settings = openFromDua();
        settings.rateButton.performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
        settings.shareButton.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());
        settings.feedbackButton.performClick();
        Intent feedback = shadowOf(settings).getNextStartedActivity();
        // The feedback Intent carries the feedback_link string resource as its data.
        assertEquals(context.getString(R.string.feedback_link), feedback.getDataString());
        settings.aboutButton.performClick();
        assertTrue(settings.aboutDialog.isShowing());
        settings.aboutCloseButton.performClick();
        assertFalse(settings.aboutDialog.isShowing());
    }

    @Test
    public void quickSettingShowsFromTheThirdDismissalAndDecidesTheStartupDialog() throws Exception {
        // Quick setting is hidden with the default dismissal count.
        assertEquals(View.GONE, openFromDua().quickSettingParent.getVisibility());
        // From three dismissals on, the quick-setting section is shown, with its switch on.
        context.getSharedPreferences("APP_SETTING_PREFS", 0).edit().putInt("numOfTimesStartupSettingDialogDismissed", 3).commit();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.quickSettingParent.getVisibility());
        assertTrue(settings.quickSettingSwitch.isChecked());
        settings.quickSettingSwitch.setChecked(false);
        // The switch's choice is stored, and Fresh.start keeps SharedPreferences, so the home
        // screen built after it reads the choice and shows no startup dialog after 7 s.
        Fresh.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Fresh.run(7000);
        assertFalse(home.startupSettingDialog.isShowing());
    }

    @Test
    public void backClosesTheScreenWithTheSlide() {
        SettingActivity settings = openFromDua();
        settings.backButton.performClick();
        assertTrue(settings.isFinishing());
        // Back finishes the screen with slide_in_right as its pending enter transition.
        assertEquals(R.transition.slide_in_right, shadowOf(settings).getPendingTransitionEnterAnimationResourceId());
    }
}
