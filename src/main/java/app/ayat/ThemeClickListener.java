/*
 * Handles a tap on one counter theme in CounterThemeAdapter. A locked theme tapped without premium
 * posts a ShowPremiumModalEvent with source "main" and changes nothing. Any other tap selects the
 * theme: the position is stored in AppSettings.activeCounterThemeCache, the owner list is redrawn,
 * and a CounterThemeSelectedEvent with the position is posted. Only premium users also get the
 * position persisted to preferences.
 */
package app.ayat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import events.CounterThemeSelectedEvent;
import events.ShowPremiumModalEvent;
import app.settings.AppSettings;
import app.settings.PremiumStatus;

public final class ThemeClickListener implements View.OnClickListener {

    public final CounterThemeAdapter owner;

    public final int position;

    public ThemeClickListener(final CounterThemeAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public final void onClick(final View view) {
        // Locked themes need premium: without it the premium dialog is asked for
        if (!PremiumStatus.isPremiumActive(this.owner.context) && this.owner.counterThemes.get(this.position).locked) {
            ShowPremiumModalEvent showPremiumModalEvent = new ShowPremiumModalEvent();
            showPremiumModalEvent.source = "main";
            EventBus.getDefault().post(showPremiumModalEvent);
        } else {
            // Boxed here so it can go into both the preferences and the Integer cache.
            Integer themePosition = this.position;
            Context context = this.owner.context;
            // Non-premium users picking an unlocked theme get it only in the static cache; nothing
            // is written to "APP_SETTING_PREFS" for them.
            if (PremiumStatus.isPremiumActive(context)) {
                SharedPreferences.Editor editor = context.getSharedPreferences("APP_SETTING_PREFS", 0).edit();
                editor.putInt("activeCounterThemePosition", themePosition);
                editor.apply();
            }
            // Set before the redraw and the event, so code reading the cache while they run
            // already sees the new position.
            AppSettings.activeCounterThemeCache = themePosition;
            this.owner.notifyDataSetChanged();
            CounterThemeSelectedEvent counterThemeSelectedEvent = new CounterThemeSelectedEvent(this.position);
            EventBus.getDefault().post(counterThemeSelectedEvent);
        }
    }
}
