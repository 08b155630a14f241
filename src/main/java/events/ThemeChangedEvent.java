/*
 * Carries one theme string, null until a sender sets it.
 */
package events;

public final class ThemeChangedEvent {
    public String theme;
}
