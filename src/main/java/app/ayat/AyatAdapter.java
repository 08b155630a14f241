/*
 * RecyclerView adapter that draws the ayats list into rows inflated from one layout, each holding
 * a header panel, an info panel and a verse panel. Binding shows one panel and styles it. Which
 * translations appear is read from AppSettings on every bind. Each toggle event writes its flag
 * into the "APP_SETTING_PREFS" preferences and redraws every row. A tap on a verse goes through
 * ActiveAyatClickListener to onActiveAyatEvent, which stores the event in the static
 * AppState.lastPosition; binding compares against it to colour the active verse. The adapter
 * registers itself on the default EventBus during the first bind, so it receives events only after
 * a row has been bound.
 */
package app.ayat;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.color.MaterialColors;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import model.ActiveAyatEvent;
import app.events.DuaThemeSelectedEvent;
import app.models.DuaTheme;
import app.events.EngTransliterationEvent;
import app.events.EngTranslationEvent;
import app.events.FontFamilyChangedEvent;
import app.events.FontSizeChangedEvent;
import app.events.HindiTransliterationEvent;
import app.events.HindiTranslationEvent;
import events.IsPlayingEvent;
import app.events.ShowUrduTranslationEvent;
import app.events.UrduHindiRomanChangedEvent;
import app.settings.AppSettings;
import app.settings.AppState;
import androidx.core.content.ContextCompat;
import translation.PersianTranslationEvent;
import androidx.core.content.res.ResourcesCompat;

import ixvinex.soft.islamic.duaequnoot.R;

public final class AyatAdapter
        extends RecyclerView.Adapter {
    /**
     * Source of every row. The click listeners index into this same list by position, so it must
     * hold the same entries in the same order that were bound.
     */
    public ArrayList<Ayat> ayats;
    /**
     * Used for preferences, fonts, colours and the error toast; onCreateViewHolder inflates with
     * the parent's context instead.
     */
    public Context context;

    public AyatAdapter(Context context) {
        this.ayats = new ArrayList<>();
        this.context = context;
    }

    /**
     * Redraws the whole list; onBindViewHolder reads the font size from AppSettings again and
     * derives each text size from it.
     */
    @Subscribe
    @SuppressLint(value={"NotifyDataSetChanged"})
    public void OnFontSizeChangedEvent(FontSizeChangedEvent fontSizeChangedEvent) {
        this.notifyDataSetChanged();
    }

    @Subscribe
    @SuppressLint(value={"NotifyDataSetChanged"})
    public void OnShowEngTranslationEvent(EngTranslationEvent engTranslationEvent) {
        // Unboxed by putBoolean below, so an event with a null show throws NullPointerException.
        Boolean show = engTranslationEvent.show;
        Context context = this.context;
        // Mode 0 is Context.MODE_PRIVATE; every toggle handler writes to this same preferences
        // file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_SETTING_PREFS", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("showEngTranslation", show);
        // apply() updates the in-memory preferences before returning and writes to disk in the
        // background, so the redraw right after it already has the stored value.
        editor.apply();
        this.notifyDataSetChanged();
    }

    /**
     * Same store-then-redraw pattern as the English translation toggle, for the English
     * transliteration line.
     */
    @Subscribe
    @SuppressLint(value={"NotifyDataSetChanged"})
    public void OnShowEngTransliteration(EngTransliterationEvent engTransliterationEvent) {
        Boolean show = engTransliterationEvent.show;
        Context context = this.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_SETTING_PREFS", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("showEngTransliteration", show);
        editor.apply();
        this.notifyDataSetChanged();
    }

    /**
     * Same pattern for the Hindi translation line; the bind reads it through
     * AppSettings.getShowHindiTranslation.
     */
    @Subscribe
    @SuppressLint(value={"NotifyDataSetChanged"})
    public void OnShowHindiTranslationEvent(HindiTranslationEvent hindiTranslationEvent) {
        Boolean show = hindiTranslationEvent.show;
        Context context = this.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_SETTING_PREFS", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("showHindiTranslation", show);
        editor.apply();
        this.notifyDataSetChanged();
    }

    /**
     * Same pattern for the Hindi transliteration line.
     */
    @Subscribe
    @SuppressLint(value={"NotifyDataSetChanged"})
    public void OnShowHindiTransliterationEvent(HindiTransliterationEvent hindiTransliterationEvent) {
        Boolean show = hindiTransliterationEvent.show;
        Context context = this.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_SETTING_PREFS", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("showHindiTransliteration", show);
        editor.apply();
        this.notifyDataSetChanged();
    }

    /**
     * Same pattern for the Urdu translation line.
     */
    @Subscribe
    @SuppressLint(value={"NotifyDataSetChanged"})
    public void OnShowUrduTranslationEvent(ShowUrduTranslationEvent showUrduTranslationEvent) {
        Boolean show = showUrduTranslationEvent.show;
        Context context = this.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_SETTING_PREFS", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("showUrduTranslation", show);
        editor.apply();
        this.notifyDataSetChanged();
    }

    /**
     * Same pattern for the Urdu/Hindi roman line.
     */
    @Subscribe
    @SuppressLint(value={"NotifyDataSetChanged"})
    public void OnUrduHindiRomanEventChanged(UrduHindiRomanChangedEvent urduHindiRomanChangedEvent) {
        Boolean show = urduHindiRomanChangedEvent.show;
        Context context = this.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("APP_SETTING_PREFS", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("showUrduHindiRoman", show);
        editor.apply();
        this.notifyDataSetChanged();
    }

    /**
     * Same pattern for the Persian line, with the preferences and editor lookup chained into one
     * statement.
     */
    @Subscribe
    @SuppressLint(value={"NotifyDataSetChanged"})
    public void OnShowPersianTranslationEvent(PersianTranslationEvent persianTranslationEvent) {
        Boolean show = persianTranslationEvent.show;
        SharedPreferences.Editor editor = this.context.getSharedPreferences("APP_SETTING_PREFS", 0).edit();
        editor.putBoolean("showPersianTranslation", show);
        editor.apply();
        this.notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // The row count follows the live list, so callers must notify the adapter after changing
        // ayats.
        return this.ayats.size();
    }

    @Subscribe
    @SuppressLint(value={"NotifyDataSetChanged"})
    public void onActiveAyatEvent(ActiveAyatEvent activeAyatEvent) {
        AppState.getInstance();
        // lastPosition is a static field. The whole list is redrawn because the previously active
        // row must also be rebound to lose its highlight colours.
        AppState.lastPosition = activeAyatEvent;
        this.notifyDataSetChanged();
    }

    @Override
    @SuppressLint(value={"UseCompatLoadingForDrawables", "SetTextI18n"})
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint(value={"RecyclerView"}) int position) {
        // onCreateViewHolder only ever creates AyatViewHolder, so this cast holds.
        AyatViewHolder ayatViewHolder = (AyatViewHolder) viewHolder;
        // Read once per bind; the verse text sizes further down are all offsets from it.
        Integer fontSize = AppSettings.getFontSize(this.context);
        Ayat ayat = this.ayats.get(position);
        if (this.ayats.get(position).isHeader) {
            // Visibility constants: 0 is View.VISIBLE and 8 is View.GONE. Each branch sets all
            // three panels because the view may have been recycled from another row type.
            ayatViewHolder.headParent.setVisibility(0);
            ayatViewHolder.parentLayout.setVisibility(8);
            ayatViewHolder.infoParent.setVisibility(8);
            ayatViewHolder.headText.setText(this.ayats.get(position).headerText);
            ayatViewHolder.borderTop.setVisibility(8);
            // Both states set the same body text. Only the line cap and the toggle label differ:
            // 100 lines with "Hide", or 1 line with "Read More...".
            if (this.ayats.get(position).expanded) {
                ayatViewHolder.bodyText.setText(this.ayats.get(position).bodyText);
                ayatViewHolder.bodyText.setMaxLines(100);
                ayatViewHolder.readMoreText.setText("Hide");
            } else {
                ayatViewHolder.bodyText.setText(this.ayats.get(position).bodyText);
                ayatViewHolder.bodyText.setMaxLines(1);
                ayatViewHolder.readMoreText.setText("Read More...");
            }
            // Objects.equals is null-safe. A null bodyText does not equal "", so the body and
            // read-more label stay visible for it.
            if (Objects.equals(this.ayats.get(position).bodyText, "")) {
                ayatViewHolder.readMoreText.setVisibility(8);
                ayatViewHolder.bodyText.setVisibility(8);
            } else {
                ayatViewHolder.readMoreText.setVisibility(0);
                ayatViewHolder.bodyText.setVisibility(0);
            }
            // 17 is Gravity.CENTER (CENTER_VERTICAL 0x10 | CENTER_HORIZONTAL 0x01).
            ayatViewHolder.arabicText.setGravity(17);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP. A language other than "english" or "urdu" sets
            // no font or size, so the header keeps whatever the recycled view last had.
            if (Objects.equals(this.ayats.get(position).language, "english")) {
                Typeface typeface = ResourcesCompat.getFont(this.context, R.font.poppins_regular);
                ayatViewHolder.headText.setTypeface(typeface);
                ayatViewHolder.bodyText.setTypeface(typeface);
                ayatViewHolder.headText.setTextSize(2, 20.0f);
                ayatViewHolder.bodyText.setTextSize(2, 16.0f);
            } else if (Objects.equals(this.ayats.get(position).language, "urdu")) {
                Typeface bodyTypeface = ResourcesCompat.getFont(this.context, R.font.urdu);
                Typeface typeface = ResourcesCompat.getFont(this.context, R.font.quran_majeed);
                ayatViewHolder.headText.setTypeface(typeface);
                ayatViewHolder.bodyText.setTypeface(bodyTypeface);
                ayatViewHolder.headText.setTextSize(2, 26.0f);
                ayatViewHolder.bodyText.setTextSize(2, 20.0f);
            }
            // isHeader is already true here, so the listener depends only on a non-empty body.
            // Passing null clears a listener left on a recycled view.
            if (this.ayats.get(position).isHeader && !Objects.equals(this.ayats.get(position).bodyText, "")) {
                ayatViewHolder.headParent.setOnClickListener(new ReadMoreClickListener(this, position));
            } else {
                ayatViewHolder.headParent.setOnClickListener(null);
            }
            // Hides the verse lines so a view recycled from a verse row carries none of them over.
            ayatViewHolder.hindiTransliterationText.setVisibility(8);
            ayatViewHolder.hindiText.setVisibility(8);
            ayatViewHolder.urduText.setVisibility(8);
            ayatViewHolder.romanText.setVisibility(8);
            ayatViewHolder.englishText.setVisibility(8);
            ayatViewHolder.englishTransliterationText.setVisibility(8);
        } else if (this.ayats.get(position).isInfo) {
            ayatViewHolder.parentLayout.setVisibility(8);
            ayatViewHolder.headParent.setVisibility(8);
            ayatViewHolder.infoParent.setVisibility(0);
            ayatViewHolder.infoText.setText(this.ayats.get(position).infoText);
            // The info text gets its font and size from the language field; other languages keep
            // the recycled view's settings.
            if (Objects.equals(this.ayats.get(position).language, "urdu")) {
                Typeface typeface = ResourcesCompat.getFont(this.context, R.font.urdu);
                ayatViewHolder.infoText.setTypeface(typeface);
                ayatViewHolder.infoText.setTextSize(2, 22.0f);
            } else if (Objects.equals(this.ayats.get(position).language, "english")) {
                Typeface typeface = ResourcesCompat.getFont(this.context, R.font.poppins_regular);
                ayatViewHolder.infoText.setTypeface(typeface);
                ayatViewHolder.infoText.setTextSize(2, 16.0f);
            }
            // Lays out runs of consecutive info rows, with padding in pixels. Example with info
            // rows at 3, 4 and 5 between verses at 2 and 6: row 3 follows a non-info row, so it
            // gets 30 px top padding and no border. Row 4 has an info row after it, so it gets no
            // border. Row 5 is last in the run, so it gets 30 px bottom padding and a visible top
            // border.
            if (!this.ayats.get(position - 1).isInfo) {
                ayatViewHolder.infoText.setPadding(0, 30, 0, 0);
                ayatViewHolder.borderTop.setVisibility(8);
            } else {
                ArrayList<Ayat> list = this.ayats;
                int nextPosition = position + 1;
                if (list.get(nextPosition).isInfo) {
                    ayatViewHolder.borderTop.setVisibility(8);
                } else if (!this.ayats.get(nextPosition).isInfo) {
                    ayatViewHolder.infoText.setPadding(0, 0, 0, 30);
                    ayatViewHolder.borderTop.setVisibility(0);
                } else if (this.ayats.get(position).showBorderTop) {
                    ayatViewHolder.borderTop.setVisibility(8);
                }
            }
        } else {
            ayatViewHolder.parentLayout.setVisibility(0);
            ayatViewHolder.headParent.setVisibility(8);
            ayatViewHolder.infoParent.setVisibility(8);
            // Each optional line is shown or hidden from its stored setting. The title branch
            // below then overrides these for title rows.
            if (AppSettings.getShowEngTranslation(this.context)) {
                ayatViewHolder.englishText.setVisibility(0);
            } else {
                ayatViewHolder.englishText.setVisibility(8);
            }
            if (AppSettings.getShowEngTransliteration(this.context)) {
                ayatViewHolder.englishTransliterationText.setVisibility(0);
            } else {
                ayatViewHolder.englishTransliterationText.setVisibility(8);
            }
            if (AppSettings.getShowUrduTranslation(this.context)) {
                ayatViewHolder.urduText.setVisibility(0);
            } else {
                ayatViewHolder.urduText.setVisibility(8);
            }
            if (AppSettings.getShowHindiTranslation(this.context)) {
                ayatViewHolder.hindiText.setVisibility(0);
            } else {
                ayatViewHolder.hindiText.setVisibility(8);
            }
            if (AppSettings.getShowPersianTranslation(this.context)) {
                ayatViewHolder.persianText.setVisibility(0);
            } else {
                ayatViewHolder.persianText.setVisibility(8);
            }
            if (AppSettings.getShowHindiTransliteration(this.context)) {
                ayatViewHolder.hindiTransliterationText.setVisibility(0);
            } else {
                ayatViewHolder.hindiTransliterationText.setVisibility(8);
            }
            if (AppSettings.getShowUrduHindiRoman(this.context)) {
                ayatViewHolder.romanText.setVisibility(0);
            } else {
                ayatViewHolder.romanText.setVisibility(8);
            }
            // The only flag checked for null. Title rows get their texts set but show just the
            // Arabic line, whatever the translation settings say.
            if (this.ayats.get(position).isTitle != null && this.ayats.get(position).isTitle) {
                ayatViewHolder.arabicText.setText(this.ayats.get(position).arabic);
                ayatViewHolder.urduText.setText(this.ayats.get(position).urdu);
                ayatViewHolder.englishText.setText(this.ayats.get(position).english);
                ayatViewHolder.persianText.setText(this.ayats.get(position).persian);
                ayatViewHolder.englishTransliterationText.setText(this.ayats.get(position).englishTransliteration);
                ayatViewHolder.arabicText.setVisibility(0);
                ayatViewHolder.hindiTransliterationText.setVisibility(8);
                ayatViewHolder.persianText.setVisibility(8);
                ayatViewHolder.hindiText.setVisibility(8);
                ayatViewHolder.romanText.setVisibility(8);
                ayatViewHolder.urduText.setVisibility(8);
                ayatViewHolder.englishText.setVisibility(8);
                ayatViewHolder.englishTransliterationText.setVisibility(8);
                ayatViewHolder.borderTop.setVisibility(8);
            } else {
                // The border shows only when neither this row nor the next has showBorderTop. For
                // example, a verse followed by a showBorderTop row hides its own border, because
                // that next row draws a divider instead.
                if (this.ayats.get(position + 1).showBorderTop) {
                    ayatViewHolder.borderTop.setVisibility(8);
                } else if (this.ayats.get(position).showBorderTop) {
                    ayatViewHolder.borderTop.setVisibility(8);
                } else {
                    ayatViewHolder.borderTop.setVisibility(0);
                }
                ayatViewHolder.arabicText.setVisibility(0);
                // A useQuranFont row also forces the English line visible, even when the English
                // translation setting is off.
                if (this.ayats.get(position).useQuranFont) {
                    Typeface typeface = ResourcesCompat.getFont(this.context, R.font.quran_majeed);
                    ayatViewHolder.arabicText.setTypeface(typeface);
                    ayatViewHolder.englishText.setVisibility(0);
                }
                String arabic = this.ayats.get(position).arabic;
                if (arabic != null) {
                    // Strip the <u> tags and underline the text they enclosed
                    int underlineStart = arabic.indexOf("<u>");
                    // The end index in the stripped text is the "</u>" index minus the 3
                    // characters of "<u>", and it is exclusive. For "ab<u>cd</u>e": start 2, end
                    // 7-4+1 = 4, so [2,4) of "abcde" underlines "cd". Only the first tag pair is
                    // underlined; any further pairs are stripped only.
                    int underlineEnd = arabic.indexOf("</u>") - 4 + 1;
                    String plainText = arabic.replace("<u>", "").replace("</u>", "");
                    SpannableString spannableString = new SpannableString(plainText);
                    ResourcesCompat.getFont(this.context, R.font.poppins_regular);
                    try {
                        // Without tags both indexes are negative (start -1, end -3), so setSpan
                        // throws. The catch swallows it and the text is shown plain.
                        spannableString.setSpan(new UnderlineSpan(), underlineStart, underlineEnd, 0);
                    }
                    catch (Exception exception) {}
                    ayatViewHolder.arabicText.setText(spannableString);
                } else {
                    ayatViewHolder.arabicText.setText(arabic);
                }
                ayatViewHolder.urduText.setText(this.ayats.get(position).urdu);
                ayatViewHolder.englishText.setText(this.ayats.get(position).english);
                ayatViewHolder.persianText.setText(this.ayats.get(position).persian);
                ayatViewHolder.romanText.setText(this.ayats.get(position).urduHindiRoman);
                ayatViewHolder.englishTransliterationText.setText(this.ayats.get(position).englishTransliteration);
                ayatViewHolder.hindiTransliterationText.setText(this.ayats.get(position).hindiTransliteration);
                ayatViewHolder.hindiText.setText(this.ayats.get(position).hindi);
                // setPadding takes pixels, not dp.
                ayatViewHolder.parentLayout.setPadding(20, 28, 20, 28);
                // A font stored in AppState replaces the Quran font; the Quran font is the
                // fallback when none is stored.
                Typeface typeface = AppState.typeface;
                if (typeface != null) {
                    ayatViewHolder.arabicText.setTypeface(typeface);
                } else {
                    Typeface quranTypeface = ResourcesCompat.getFont(this.context, R.font.quran_majeed);
                    ayatViewHolder.arabicText.setTypeface(quranTypeface);
                }
            }
            ayatViewHolder.arabicText.setTextSize(2, fontSize.intValue());
            ayatViewHolder.urduText.setTextSize(2, fontSize.intValue() - 8);
            ayatViewHolder.persianText.setTextSize(2, fontSize.intValue() - 8);
            ayatViewHolder.englishText.setTextSize(2, fontSize.intValue() - 12);
            ayatViewHolder.romanText.setTextSize(2, fontSize.intValue() - 12);
            ayatViewHolder.englishTransliterationText.setTextSize(2, fontSize.intValue() - 12);
            ayatViewHolder.hindiText.setTextSize(2, fontSize.intValue() - 10);
            ayatViewHolder.hindiTransliterationText.setTextSize(2, fontSize.intValue() - 10);
            AppState.getInstance();
            AppState.getInstance();
            // Gravity 0 is Gravity.NO_GRAVITY, leaving the text at the view's default start and
            // top.
            if (AppState.alignment == "center") {
                ayatViewHolder.arabicText.setGravity(17);
                ayatViewHolder.urduText.setGravity(17);
                ayatViewHolder.persianText.setGravity(17);
                ayatViewHolder.englishText.setGravity(17);
                ayatViewHolder.englishTransliterationText.setGravity(17);
                ayatViewHolder.romanText.setGravity(17);
                ayatViewHolder.hindiText.setGravity(17);
                ayatViewHolder.hindiTransliterationText.setGravity(17);
            } else {
                ayatViewHolder.arabicText.setGravity(0);
                ayatViewHolder.urduText.setGravity(0);
                ayatViewHolder.englishText.setGravity(0);
                ayatViewHolder.persianText.setGravity(0);
                ayatViewHolder.englishTransliterationText.setGravity(0);
                ayatViewHolder.romanText.setGravity(0);
                ayatViewHolder.hindiText.setGravity(0);
                ayatViewHolder.hindiTransliterationText.setGravity(0);
            }
        }
        // Any exception from colouring or listener wiring is caught and shown as a toast, leaving
        // that row partly styled. This includes a null AppState.lastPosition, a null flag being
        // unboxed, or a bad colour string.
        try {
            // Start colour of the background animation for the active row.
            int bgPrimary = MaterialColors.getColor(ayatViewHolder.parentLayout, R.attr.bgPrimary);
            MaterialColors.getColor(ayatViewHolder.parentLayout, R.attr.bgAyatSecondary);
            int themeColor = MaterialColors.getColor(ayatViewHolder.parentLayout, R.attr.textTheme);
            AppState.getInstance();
            // Objects.equals compares the Integer values, so numbers outside the small Integer
            // cache, such as 200, still match. Info rows are never drawn as active.
            if (Objects.equals(AppState.lastPosition.ayatNumber, this.ayats.get(position).ayatNumber) && !ayat.isInfo) {
                ayatViewHolder.arabicText.setTextColor(Color.parseColor("#ffffff"));
                ayatViewHolder.urduText.setTextColor(Color.parseColor("#ffffff"));
                ayatViewHolder.persianText.setTextColor(Color.parseColor("#ffffff"));
                ayatViewHolder.englishText.setTextColor(Color.parseColor("#ffffff"));
                ayatViewHolder.englishTransliterationText.setTextColor(Color.parseColor("#FFC107"));
                ayatViewHolder.romanText.setTextColor(Color.parseColor("#FFC107"));
                ayatViewHolder.numberText.setTextColor(Color.parseColor("#ffffff"));
                ayatViewHolder.hindiText.setTextColor(Color.parseColor("#ffffff"));
                // The active row gets fixed white and amber text and a background animated over 50
                // ms from the theme's bgPrimary to opaque 0xFF004E8F, regardless of the selected
                // theme.
                ObjectAnimator animator = ObjectAnimator.ofObject(ayatViewHolder.parentLayout, "backgroundColor", new ArgbEvaluator(), Integer.valueOf(bgPrimary), Integer.valueOf(0xFF004E8F));
                animator.setDuration(50L);
                animator.start();
            } else {
                // When the theme has no background colour, colours come from its primaryColor string and
                // the theme colour resource. Otherwise they come from theme attributes. A
                // malformed colour string throws and lands in the catch.
                DuaTheme duaTheme = AppSettings.duaThemes.get(AppSettings.getActiveDuaTheme(this.context));
                int primaryColor;
                if (duaTheme.backgroundColor == null) {
                    primaryColor = Color.parseColor(duaTheme.primaryColor);
                    Color.parseColor(duaTheme.secondaryColor);
                    themeColor = ContextCompat.getColor(this.context, R.color.theme);
                } else {
                    primaryColor = MaterialColors.getColor(ayatViewHolder.parentLayout, R.attr.textPrimary);
                    MaterialColors.getColor(ayatViewHolder.parentLayout, R.attr.textSecondary);
                }
                // Non-highlighted rows reset both layouts to fully transparent. This also clears
                // the animated background a recycled view kept from being the active row.
                if (this.ayats.get(position).highlighted) {
                    ayatViewHolder.parentLayout.setBackgroundColor(Color.parseColor("#5542aaf5"));
                } else {
                    ayatViewHolder.parentLayout.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                    ayatViewHolder.grandParent.setBackgroundColor(Color.parseColor("#00FFFFFF"));
                }
                // Main texts, including header and info texts, use the primary colour; the
                // transliteration and roman lines use themeColor.
                ayatViewHolder.numberText.setTextColor(primaryColor);
                ayatViewHolder.arabicText.setTextColor(primaryColor);
                ayatViewHolder.persianText.setTextColor(primaryColor);
                ayatViewHolder.englishText.setTextColor(primaryColor);
                ayatViewHolder.englishTransliterationText.setTextColor(themeColor);
                ayatViewHolder.infoText.setTextColor(primaryColor);
                ayatViewHolder.romanText.setTextColor(themeColor);
                ayatViewHolder.urduText.setTextColor(primaryColor);
                ayatViewHolder.hindiText.setTextColor(primaryColor);
                ayatViewHolder.hindiTransliterationText.setTextColor(themeColor);
                ayatViewHolder.headText.setTextColor(primaryColor);
                ayatViewHolder.bodyText.setTextColor(primaryColor);
                ayatViewHolder.readMoreText.setTextColor(primaryColor);
                ayatViewHolder.readMoreText.setTextColor(primaryColor);
                ayatViewHolder.borderTop.setBackgroundColor(primaryColor);
                // SRC_IN keeps the divider image's alpha and replaces its colour with the primary
                // colour.
                ayatViewHolder.lineDivider.setColorFilter(primaryColor, PorterDuff.Mode.SRC_IN);
            }
            // Only rows that are neither titles nor useQuranFont rows can become active. Null
            // clears a listener left from a recycled view. useQuranFont is unboxed here for header
            // and info rows too.
            if ((this.ayats.get(position).isTitle == null || !this.ayats.get(position).isTitle) && !this.ayats.get(position).useQuranFont) {
                ayatViewHolder.parentLayout.setOnClickListener(new ActiveAyatClickListener(this, position));
            } else {
                ayatViewHolder.parentLayout.setOnClickListener(null);
            }
        }
        catch (Exception exception) {
            Toast.makeText(this.context, "Error! Null Pointer" + exception, 0).show();
        }
        // Runs outside the try for every row type. A showBorderTop row shows the divider image in
        // place of the Arabic text, overriding the visibility set earlier.
        if (this.ayats.get(position).showBorderTop) {
            ayatViewHolder.lineDivider.setVisibility(0);
            ayatViewHolder.arabicText.setVisibility(8);
        } else {
            ayatViewHolder.lineDivider.setVisibility(8);
            ayatViewHolder.arabicText.setVisibility(0);
        }
        // EventBus throws if the same subscriber registers twice, so the guard lets every bind
        // call this safely.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Subscribe
    @SuppressLint(value={"NotifyDataSetChanged"})
    public void onDuaThemeSelectedEvent(DuaThemeSelectedEvent event) {
        // The redraw rebinds each row with the newly active dua theme's colours.
        this.notifyDataSetChanged();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A single layout serves every row; binding toggles its three panels. attachToRoot is
        // false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ayats_list_item, viewGroup, false);
        return new AyatViewHolder(view);
    }

    @Subscribe
    public void onFontFamilyEventChanged(FontFamilyChangedEvent fontFamilyChangedEvent) {
        // The bind picks the Arabic font from AppState.typeface, so a redraw applies the new
        // family.
        this.notifyDataSetChanged();
    }

    @Subscribe
    public void onIsPlayingEvent(IsPlayingEvent isPlayingEvent) {
        AppState.getInstance();
        throw null;
    }

    /**
     * Looks up every child view once per inflated layout, so binding does no findViewById calls.
     * Fields a row type does not use stay attached but hidden.
     */
    public final class AyatViewHolder
            extends RecyclerView.ViewHolder {


        public TextView arabicText;

        public TextView persianText;
        public RelativeLayout parentLayout;
        public TextView englishText;
        public TextView englishTransliterationText;
        public TextView urduText;
        public TextView numberText;
        public TextView hindiText;
        public TextView hindiTransliterationText;
        public TextView romanText;
        public RelativeLayout headParent;
        public TextView bodyText;
        public TextView headText;
        public TextView readMoreText;
        public RelativeLayout grandParent;
        public ImageView lineDivider;
        public TextView borderTop;
        public RelativeLayout infoParent;
        public TextView infoText;

        public AyatViewHolder(View view) {
            super(view);
            this.arabicText = (TextView)view.findViewById(R.id.ayatName);
            this.persianText = (TextView)view.findViewById(R.id.ayatPersianTranslation);
            this.parentLayout = (RelativeLayout)view.findViewById(R.id.parent);
            this.englishText = (TextView)view.findViewById(R.id.ayatEngTranslation);
            this.englishTransliterationText = (TextView)view.findViewById(R.id.ayatEngTransliteration);
            this.romanText = (TextView)view.findViewById(R.id.ayatUrduHindiRoman);
            this.numberText = (TextView)view.findViewById(R.id.ayatNum);
            this.urduText = (TextView)view.findViewById(R.id.urduTranslation);
            this.hindiTransliterationText = (TextView)view.findViewById(R.id.ayatHindiTransliteration);
            this.hindiText = (TextView)view.findViewById(R.id.ayatHindiTranslation);
            this.headParent = (RelativeLayout)view.findViewById(R.id.headParent);
            this.bodyText = (TextView)view.findViewById(R.id.bodyTxt);
            this.headText = (TextView)view.findViewById(R.id.headTxt);
            this.readMoreText = (TextView)view.findViewById(R.id.readMoreTxt);
            this.grandParent = (RelativeLayout)view.findViewById(R.id.grandParent);
            this.lineDivider = (ImageView)view.findViewById(R.id.lineDivider);
            this.borderTop = (TextView)view.findViewById(R.id.borderTop);
            this.infoParent = (RelativeLayout)view.findViewById(R.id.infoParent);
            this.infoText = (TextView)view.findViewById(R.id.infoTxt);
        }
    }
}
