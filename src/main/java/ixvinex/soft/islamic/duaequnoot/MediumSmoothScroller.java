package ixvinex.soft.islamic.duaequnoot;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.r_2;

public final class MediumSmoothScroller extends r_2 {
    public MediumSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int e(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        return boxStart + (boxEnd - boxStart) / 4 - (viewStart + (viewEnd - viewStart) / 4);
    }

    @Override
    public float h(DisplayMetrics displayMetrics) {
        return 350.0F / (float) displayMetrics.densityDpi;
    }
}
