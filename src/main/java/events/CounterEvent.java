/*
 * Field-less event whose type alone is the message to subscribers.
 */
package events;

public final class CounterEvent {
}
