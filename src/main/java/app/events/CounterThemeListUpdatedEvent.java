/*
 * Field-less event whose type alone is the message to subscribers.
 */
package app.events;

public final class CounterThemeListUpdatedEvent {
}
