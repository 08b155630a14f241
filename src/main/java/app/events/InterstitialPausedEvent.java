/*
 * Carries one boxed play flag, null until a sender sets it.
 */
package app.events;

public final class InterstitialPausedEvent {
    public Boolean play;
}
