/*
 * Runnable that hides the home loading layout, clears the AppState splash flag and dismisses the
 * splash dialog, all through static HomeActivity fields.
 */
package app.ayat;

import android.view.View;

import app.settings.AppState;
import ixvinex.soft.islamic.duaequnoot.HomeActivity;

public final class DismissLoadingTask implements Runnable {
    @Override
    public void run() {
        // Hide the loading layout
        HomeActivity.homeLoadingLayout.setVisibility(View.INVISIBLE);
        AppState.getInstance().showSplash = Boolean.FALSE;
        HomeActivity.splashDialog.dismiss();

    }
}
