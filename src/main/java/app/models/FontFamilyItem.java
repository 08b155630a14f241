/*
 * Holds one Android Typeface, set at construction and reassignable later.
 */
package app.models;

import android.graphics.Typeface;

public final class FontFamilyItem {
    public Typeface typeface;

    public FontFamilyItem(Typeface typeface) {
        this.typeface = typeface;
    }
}
