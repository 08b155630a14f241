package androidx.activity;

import android.util.TypedValue;
import android.view.View;

/**
 * The colour a theme attribute has in the theme of the view's context.
 */
public final class ThemeAttrs {
    public static int resolveColor(int attr, View view) {
        TypedValue value = new TypedValue();
        view.getContext().getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }
}
