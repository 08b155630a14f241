/*
 * Decides whether premium is active from a trial start time kept in the "Premium" preferences, and
 * clears that time once it no longer counts.
 */
package app.settings;

import android.content.Context;

public final class PremiumStatus {
    public static final Boolean PREMIUM_DISABLED = Boolean.FALSE;

    public static Boolean isPremiumActive(Context context) {
        long savedTime = context.getSharedPreferences("Premium", 0).getLong("freePremiumTime", 0L);
        // Elapsed time counts in whole seconds: a start at 1,000,000 ms and a current time of
        // 87,999,999 ms give 86999 s, which is still active, and one millisecond later gives
        // 87000, which is not; a zero or future start is inactive.
        long currentTimeMillis = System.currentTimeMillis();
        // free premium holds for 87000 seconds after the saved start time
        boolean withinTrial = savedTime != 0 && savedTime <= currentTimeMillis && (currentTimeMillis - savedTime) / 1000 < 87000;
        if (PREMIUM_DISABLED.booleanValue()) {
            return Boolean.TRUE;
        }
        if (withinTrial) {
            return Boolean.TRUE;
        }
        context.getSharedPreferences("Premium", 0).edit().remove("freePremiumTime").apply();
        return Boolean.FALSE;
    }
}
