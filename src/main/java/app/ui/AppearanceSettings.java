/*
 * Wires the appearance section of a settings screen: theme cards, a font size slider with live
 * preview, help and info dialog triggers, a large-text hint and a startup checkbox. The
 * constructor stores the views, attaches listeners and reflects the stored font size, dismiss
 * count and theme. After that, the slider listener and applyTheme persist user changes through
 * shared preferences and AppSettings. Each theme path gives the chosen card a 7-wide stroke,
 * clears the other card's stroke and shows only the matching layout.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import org.greenrobot.eventbus.EventBus;
import app.events.FontSizeChangedEvent;
import app.settings.AppSettings;

import java.util.Objects;

public final class AppearanceSettings {

    public Context context;

    public MaterialCardView whiteCard;
    public MaterialCardView darkCard;

    public TextView previewText;

    public RelativeLayout largeTextHint;

    public RelativeLayout whiteLayout;
    public RelativeLayout darkLayout;

    /**
     * Font size is progress plus 20 sp, so progress 0 gives 20 and progress 10 gives 30. Each
     * change resizes the preview, saves fontSize under APP_SETTING_PREFS asynchronously through
     * apply, and posts a FontSizeChangedEvent on the default EventBus for subscribers. It reads
     * context and previewText at call time, so the constructor must set them before attaching it.
     */
    public SeekBar.OnSeekBarChangeListener fontSizeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            final int fontSize = progress + 20;
            previewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
            SharedPreferences.Editor editor = context.getSharedPreferences("APP_SETTING_PREFS", Context.MODE_PRIVATE).edit();
            editor.putInt("fontSize", fontSize);
            editor.apply();
            FontSizeChangedEvent event = new FontSizeChangedEvent();
            EventBus.getDefault().post(event);
        }

        @Override public void onStartTrackingTouch(SeekBar seekBar) { }

        @Override public void onStopTrackingTouch(SeekBar seekBar) { }
    };

    public AppearanceSettings(
        final Context context,
        final Dialog dialog,
        final RelativeLayout helpDialogTrigger,
        final MaterialCardView whiteCard,
        final MaterialCardView darkCard,
        final TextView previewText,
        final SeekBar fontSizeBar,
        final RelativeLayout largeTextHint,
        final CheckBox dontShowStartupCheck,
        final RelativeLayout infoDialogTrigger,
        final RelativeLayout whiteLayout,
        final RelativeLayout darkLayout
    ) {
        this.context = context;

        this.whiteCard = whiteCard;
        this.darkCard = darkCard;

        this.previewText = previewText;

        this.largeTextHint = largeTextHint;

        this.whiteLayout = whiteLayout;
        this.darkLayout = darkLayout;

        whiteCard.setOnClickListener(new WhiteThemeListener(this));
        darkCard.setOnClickListener(new DarkThemeListener(this));

        previewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.getFontSize(context));

        // Inverse of the listener's mapping: a stored 26 sp sets progress 6. The listener is
        // attached only afterwards, so this initial setProgress neither writes preferences nor
        // posts an event.
        fontSizeBar.setProgress(AppSettings.getFontSize(context) - 20);
        fontSizeBar.setOnSeekBarChangeListener(fontSizeListener);

        infoDialogTrigger.setOnClickListener(new ShowInfoDialogListener(dialog));
        helpDialogTrigger.setOnClickListener(new ShowHelpDialogListener(dialog));

        // The hint stays hidden while the dismiss count is at most 2 and appears once it exceeds
        // 2.
        if (AppSettings.getStartupDismissCount(context) <= 2) {
            largeTextHint.setVisibility(View.GONE);
        }
        else {
            largeTextHint.setVisibility(View.VISIBLE);
        }

        String themeValue = AppSettings.getTheme(context);

        // Objects.equals tolerates a null stored theme; any value other than white or dark leaves
        // both cards and layouts as they are.
        if (Objects.equals(themeValue, "white")) {
            final int strokeColor = Color.parseColor("#750000");

            whiteCard.setStrokeWidth(7);
            whiteCard.setStrokeColor(strokeColor);

            darkCard.setStrokeWidth(0);

            darkLayout.setVisibility(View.GONE);
            whiteLayout.setVisibility(View.VISIBLE);
        }

        else if (Objects.equals(themeValue, "dark")) {
            final int strokeColor = Color.parseColor("#750000");

            darkCard.setStrokeWidth(7);
            darkCard.setStrokeColor(strokeColor);

            whiteCard.setStrokeWidth(0);

            darkLayout.setVisibility(View.VISIBLE);
            whiteLayout.setVisibility(View.GONE);
        }

        dontShowStartupCheck.setOnCheckedChangeListener(new DontShowStartupCheckListener(context));
    }

    /**
     * Requires a non-null theme, since theme.equals would throw otherwise; values other than white
     * or dark are neither saved nor shown. A recognised theme is saved first, then highlighted
     * exactly as the constructor does.
     */
    public final void applyTheme(final String theme) {
        if (theme.equals("white")) {
            AppSettings.setTheme(context, "white");

            final int strokeColor = Color.parseColor("#750000");

            whiteCard.setStrokeWidth(7);
            whiteCard.setStrokeColor(strokeColor);

            darkCard.setStrokeWidth(0);

            darkLayout.setVisibility(View.GONE);
            whiteLayout.setVisibility(View.VISIBLE);
        }

        else if (theme.equals("dark")) {
            AppSettings.setTheme(context, "dark");

            final int strokeColor = Color.parseColor("#750000");

            darkCard.setStrokeWidth(7);
            darkCard.setStrokeColor(strokeColor);

            whiteCard.setStrokeWidth(0);

            darkLayout.setVisibility(View.VISIBLE);
            whiteLayout.setVisibility(View.GONE);
        }
    }
}
