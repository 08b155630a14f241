/*
 * Stand-in for the AppLovin MAX ad SDK, which is not served: only the members this app calls.
 * It shows no ads and makes no network calls; see README.md.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

/**
 * A load reports loaded. showAd posts "displayed" and then "hidden" to the main looper, so both
 * arrive after showAd has returned.
 */
public class MaxInterstitialAd {
    protected final String adUnitId;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    protected final MaxAd ad = new MaxAd() {
    };
    protected MaxAdListener listener;
    protected boolean ready;

    /**
     * The activity is ignored in this stub.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * It never calls onAdLoadFailed, unlike the real SDK, where a load can fail.
     */
    public void loadAd() {
        handler.post(() -> {
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        handler.post(() -> listener.onAdDisplayed(ad));
        handler.post(() -> listener.onAdHidden(ad));
    }
}
