/*
 * Posted by DuaThemeClickListener with the clicked position and its theme.
 */
package app.events;

public final class DuaThemeSelectedEvent {
    public app.util.ValuePair<Integer, app.models.DuaTheme> duaThemePair;
}
