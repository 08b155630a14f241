/*
 * Carries one boxed show flag, null until a sender sets it.
 */
package app.events;

public final class ShowUrduTranslationEvent {
    public Boolean show;
}
