/*
 * Stores member widgets in an array that starts with four slots and doubles when full; widgetCount
 * is the used length.
 */
package app.layout.constraint;

import java.util.Arrays;

/** A widget that refers to member widgets. */
public class GroupWidget extends Widget {
    public Widget[] widgets = new Widget[4];
    public int widgetCount = 0;

    public void add(Widget widget) {
        if (widgetCount == widgets.length) {
            widgets = Arrays.copyOf(widgets, widgetCount * 2);
        }
        widgets[widgetCount++] = widget;
    }
}
