package ixvinex.soft.islamic.duaequnoot;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.r_2;

public final class FastSmoothScroller extends r_2 {
    public FastSmoothScroller(Context context) {
        super(context);
    }

    /**
     * Same quarter alignment: box 0..1000 and view 600..800 give 250 - 650 = -400.
     */
    @Override
    public int e(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        return boxStart + (boxEnd - boxStart) / 4 - (viewStart + (viewEnd - viewStart) / 4);
    }

    @Override
    public float h(DisplayMetrics displayMetrics) {
        return 10.0F / (float) displayMetrics.densityDpi;
    }

}
