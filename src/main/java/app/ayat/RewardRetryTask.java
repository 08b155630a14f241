/*
 * Runnable scheduled by RewardAdListener's backoff; it starts a new load of HomeActivity's
 * rewarded ad.
 */
package app.ayat;

import ixvinex.soft.islamic.duaequnoot.HomeActivity;

public final class RewardRetryTask implements Runnable {

    @Override
    public void run() {
        HomeActivity.rewardedAd.loadAd();
    }
}
