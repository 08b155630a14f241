/*
 * Ends the splash phase: hides the home loading layout, clears showSplash so later onCreate runs
 * skip the splash, and dismisses the splash dialog.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.view.View;

import app.settings.AppState;

public final class SplashDismissTask implements Runnable {
    @Override
    public void run() {
        HomeActivity.homeLoadingLayout.setVisibility(View.INVISIBLE);
        AppState.getInstance().showSplash = Boolean.FALSE;
        HomeActivity.splashDialog.dismiss();
    }
}
