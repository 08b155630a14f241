/*
 * Stand-in for the AppLovin MAX ad SDK, which is not served: only the members this app calls.
 * It shows no ads and makes no network calls; see README.md.
 */
package com.applovin.mediation.ads;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads and shows like the interstitial, and never rewards: it answers unpaid, so
 * onUserRewarded is never called from here.
 */
public final class MaxRewardedAd extends MaxInterstitialAd {
    private static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd rewardedAd = instances.get(adUnitId);
        if (rewardedAd == null) {
            rewardedAd = new MaxRewardedAd(adUnitId, activity);
            instances.put(adUnitId, rewardedAd);
        }
        return rewardedAd;
    }
}
