/*
 * Carries one boxed themeId, given at construction, to subscribers.
 */
package events;

public final class CounterThemeSelectedEvent {
    public Integer themeId;

    public CounterThemeSelectedEvent(Integer themeId) {
        this.themeId = themeId;
    }
}
