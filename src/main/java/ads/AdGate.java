/*
 * Prunes the shared AppState.timestamps of entries a day old or more, then allows an ad only while
 * fewer than MAX_ADS_PER_DAY remain.
 */
package ads;

import java.util.Iterator;

import app.settings.AppState;

/**
 * Interstitial frequency rule: at most MAX_ADS_PER_DAY ads are allowed in any 24 hours. Each
 * allowed ad is recorded in AppState.timestamps; records older than a day are dropped.
 */
public final class AdGate {
    public static final int MAX_ADS_PER_DAY = 10;
    public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    public static boolean canShowAds() {
        AppState.getInstance();
        long now = System.currentTimeMillis();
        Iterator<Long> iterator = AppState.timestamps.iterator();
        while (iterator.hasNext()) {
            if (now - iterator.next() >= DAY_MILLIS) {
                iterator.remove();
            }
        }
        if (AppState.timestamps.size() >= MAX_ADS_PER_DAY) {
            return false;
        }
        // A true answer is itself recorded: with nine entries left, the call adds a tenth and
        // returns true, and the next call within the day returns false.
        AppState.timestamps.add(now);
        return true;
    }
}
