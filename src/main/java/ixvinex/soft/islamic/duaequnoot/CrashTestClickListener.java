/*
 * Click listener that always throws a RuntimeException, so each click crashes the app.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.view.View;

public final class CrashTestClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        throw new RuntimeException("Test Crash");
    }
}
