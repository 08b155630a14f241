/*
 * Runnable that removes MainActivity's dua screen overlay from layout by setting it to GONE; it
 * holds the activity reference until it runs.
 */
package app.ayat;

import android.view.View;

import ixvinex.soft.islamic.duaequnoot.MainActivity;

public final class HideViewTask implements Runnable {
    public final MainActivity activity;

    public HideViewTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.duaScreenOverlay.setVisibility(View.GONE);
    }
}
