/*
 * Scroller for short playback jumps: upper-quarter alignment and 500 ms per inch, about 1.14 ms
 * per pixel at 440 dpi.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class SlowSmoothScroller extends LinearSmoothScroller {
    public SlowSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Lines up the points a quarter into the view and the box; view 800..1000 in box 0..2000
        // moves by -350 px.
        return boxStart + (boxEnd - boxStart) / 4 - (viewStart + (viewEnd - viewStart) / 4);
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 500.0F / (float) displayMetrics.densityDpi;
    }
}
