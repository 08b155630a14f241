/*
 * Carries one boxed show flag, null until a sender sets it.
 */
package app.events;

public final class EngTranslationEvent {
    public Boolean show;
}
