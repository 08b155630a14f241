/*
 * A missing firstAdShownTimeMillis reads as 0L, so absent and zero both mean first launch. The
 * first call's answer is cached in firstLaunch, and later calls skip the preferences.
 */
package launch;

import android.content.Context;

/**
 * True while no interstitial has ever closed: InterstitialAdListener stores that time in
 * "first_ad_perfs". The answer is read once per app start, so it stays the same until the
 * process ends.
 */
public final class FirstLaunchChecker {
    public static Boolean firstLaunch = null;

    public static Boolean isFirstLaunch(Context context) {
        if (firstLaunch == null) {
            firstLaunch = context.getSharedPreferences("first_ad_perfs", Context.MODE_PRIVATE).getLong("firstAdShownTimeMillis", 0L) == 0L;
        }
        return firstLaunch;
    }
}
