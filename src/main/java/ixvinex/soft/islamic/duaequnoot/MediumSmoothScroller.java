/*
 * Scroller for the next/previous buttons: upper-quarter alignment and 350 ms per inch, about 0.80
 * ms per pixel at 440 dpi.
 */
package ixvinex.soft.islamic.duaequnoot;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class MediumSmoothScroller extends LinearSmoothScroller {
    public MediumSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Same quarter alignment as the other scrollers; with view 800..1000 in box 0..2000 the
        // list moves by -350 px.
        return boxStart + (boxEnd - boxStart) / 4 - (viewStart + (viewEnd - viewStart) / 4);
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 350.0F / (float) displayMetrics.densityDpi;
    }
}
