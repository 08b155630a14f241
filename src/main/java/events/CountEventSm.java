/*
 * Carries one int count, 0 until a sender sets it.
 */
package events;

public final class CountEventSm {
    public int count;
}
