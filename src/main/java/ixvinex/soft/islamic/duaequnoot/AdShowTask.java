/*
 * Runnable that shows the given MAX interstitial when run, so a Handler can delay the call.
 */
package ixvinex.soft.islamic.duaequnoot;

import com.applovin.mediation.ads.MaxInterstitialAd;

public final class AdShowTask implements Runnable {

    final MaxInterstitialAd ad;

    public AdShowTask(MaxInterstitialAd ad) {
        this.ad = ad;
    }

    @Override
    public void run() {
        ad.showAd();
    }
}
