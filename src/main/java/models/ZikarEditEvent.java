/*
 * Field-less event whose type alone is the message to subscribers.
 */
package models;

public final class ZikarEditEvent {
}
