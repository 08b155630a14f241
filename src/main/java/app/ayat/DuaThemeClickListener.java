/*
 * Handles a tap on one row of a ThemeAdapter. A locked theme tapped without premium only asks for
 * the premium modal. Any other tap makes that position the active dua theme, rebinds the whole
 * adapter and posts a DuaThemeSelectedEvent pairing the position with its theme. Premium status is
 * checked twice: once to gate the lock and once to decide whether the choice is persisted. The
 * theme is looked up from adapter.themes at click time, not captured when the listener is made.
 */
package app.ayat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.events.DuaThemeSelectedEvent;
import events.ShowPremiumModalEvent;
import app.models.DuaTheme;
import app.settings.AppSettings;
import app.settings.PremiumStatus;
import app.util.ValuePair;
import org.greenrobot.eventbus.EventBus;

public final class DuaThemeClickListener implements View.OnClickListener {
    public final ThemeAdapter adapter;
    /**
     * Index into adapter.themes, fixed when the listener is made; every click reads whatever theme
     * sits at that index at that moment.
     */
    public final int position;

    public DuaThemeClickListener(ThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(View v) {
        // Without premium, a locked theme is not applied. The click sends a ShowPremiumModalEvent
        // carrying the adapter's premiumSource instead.
        if (!PremiumStatus.isPremiumActive(adapter.context) &&
                adapter.themes.get(this.position)
                        .isLocked) {
            ShowPremiumModalEvent showPremiumModalEvent = new ShowPremiumModalEvent();
            showPremiumModalEvent.source = adapter.premiumSource;
            EventBus.getDefault().post(showPremiumModalEvent);
        } else {
            final Integer position = this.position;
            final Context context = adapter.context;
            // The position is written to APP_SETTING_PREFS only with premium. Without premium,
            // only AppSettings.activeDuaThemeCache changes.
            if (PremiumStatus.isPremiumActive(context)) {
                SharedPreferences.Editor editor = context.getSharedPreferences("APP_SETTING_PREFS",
                                Context.MODE_PRIVATE)
                        .edit();
                editor.putInt("activeDuaThemePosition", position);
                // apply queues the write without blocking the click, and the in-memory cache below
                // does not wait for it.
                editor.apply();
            }
            // Set on every tap, premium or not, so the choice holds in memory either way.
            AppSettings.activeDuaThemeCache = position;

            // Rebinds before the event goes out so the new stroke and check show at once.
            adapter.notifyDataSetChanged(); // immediate
            final DuaTheme duaTheme = adapter.themes.get(this.position);
            // The event pairs the clicked position with its DuaTheme.
            final ValuePair<Integer, DuaTheme> duaThemePair = new ValuePair<>(this.position, duaTheme);
            DuaThemeSelectedEvent duaThemeEvent = new DuaThemeSelectedEvent();
            duaThemeEvent.duaThemePair = duaThemePair;
            EventBus.getDefault().post(duaThemeEvent);

        }

    }
}
