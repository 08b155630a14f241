/*
 * Runnable posted by InterstitialAdListener's backoff; it reloads the shared HomeActivity
 * interstitial.
 */
package app.ayat;

import ixvinex.soft.islamic.duaequnoot.HomeActivity;

public final class RetryLoadTask implements Runnable {

    @Override
    public void run() {
        HomeActivity.interstitialAd.loadAd();
    }
}
